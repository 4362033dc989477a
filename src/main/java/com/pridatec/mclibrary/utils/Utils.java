/*
 * Static helpers for converting between epoch seconds and formatted strings, MD5 hex digests, the
 * app version name, the notification setting and dp-to-pixel conversion. All date formatting and
 * parsing goes through the private format and parse methods. These build a new SimpleDateFormat
 * with the China locale on each call and use the device's default time zone.
 */
package com.pridatec.mclibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具：时间、MD5、版本等
 */
public class Utils {

    public static String getText(TextView view) {
        return StringUtils.getText(view);
    }

    /**
     * 当前时间戳（秒）
     */
    public static int getTime() {
        // Epoch seconds narrowed to int, whose largest value is 2147483647.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 时间戳（秒）转 HH:mm
     */
    public static String getTime(int seconds) {
        // Multiplying by 1000L does the arithmetic in long, so large second values do not overflow
        // int.
        return format("HH:mm", seconds * 1000L);
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getTimeToday() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * MD5（小写十六进制）
     */
    public static String getMd5(String str) {
        try {
            // Hashes the UTF-8 bytes of str.
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32
                // characters; b & 0xff first turns negative bytes into 0..255.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本名
     */
    public static String getVersion(Context ctx) {
        try {
            String name = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            // A null versionName and a missing package both yield an empty string.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNotificationEnabled(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    /**
     * yyyy-MM-dd 转时间戳（秒）
     */
    public static String FormateStringDateToLong(String date) {
        return parse("yyyy-MM-dd", date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转时间戳（秒）
     */
    public static String FormateStringDateAndTimeToLong(String dateTime) {
        return parse("yyyy-MM-dd HH:mm:ss", dateTime);
    }

    /**
     * 时间戳（秒）转 yyyy-MM-dd HH:mm:ss
     */
    public static String FormateStringLongToDate(String seconds) {
        // Long.parseLong throws NumberFormatException on non-numeric input; "60" formats as one
        // minute after the epoch in local time.
        return format("yyyy-MM-dd HH:mm:ss", Long.parseLong(seconds) * 1000L);
    }

    public static int dip2px(float dp, Context ctx) {
        // Adding 0.5 before truncating rounds to the nearest pixel; 10dp at density 2.75 gives
        // 27.5+0.5, which truncates to 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String parse(String pattern, String text) {
        try {
            // Divides the parsed milliseconds by 1000 and returns them as a decimal string;
            // unparsable text yields "0".
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }
}
