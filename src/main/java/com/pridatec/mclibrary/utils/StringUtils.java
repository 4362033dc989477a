/*
 * Static helpers for text and images: trimmed TextView text, random alphanumeric strings, a
 * phone-number pattern check, downsampled bitmap loading, bitmap-to-Base64 conversion and an
 * Intent for viewing a PDF file.
 */
package com.pridatec.mclibrary.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Random;

/**
 * 字符串相关工具
 */
public class StringUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * 头像图片最长边
     */
    private static final int MAX_SIDE = 480;

    /**
     * 控件文字（去首尾空格）
     */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getRandomString(int length) {
        // Each character is picked uniformly from the 62 letters and digits in CHARS. A length of
        // 0 or less returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 手机号校验
     */
    public static boolean isMobile(String phone) {
        // Accepts exactly 11 digits whose first digit is 1 and second is 3 to 9; 13800000000
        // passes and 12800000000 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 按路径读取图片，缩小到 MAX_SIDE 以内
     */
    public static Bitmap setBitMap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode reads only the dimensions into options, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the next halving still keeps the longest side at or above
        // MAX_SIDE. For a 2000-pixel side, 2000/2=1000 and 2000/4=500 pass, and 2000/8=250 stops
        // the loop, so sample is 4 and the result is about 500 pixels.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 图片转 Base64（PNG）
     */
    public static String bitmaptoString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; NO_WRAP keeps the Base64 output on
        // one line.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 打开 PDF 文件的 Intent
     */
    public static Intent getPdfFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses a file Uri built from the path with the PDF MIME type. FLAG_ACTIVITY_NEW_TASK lets
        // the Intent be started from a non-Activity context.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        return intent;
    }
}
