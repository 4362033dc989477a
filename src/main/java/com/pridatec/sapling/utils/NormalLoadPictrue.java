/*
 * Downloads an image from a server path with the shared OkHttp client, decodes the bytes into a
 * Bitmap on OkHttp's callback thread and posts it to the main thread to show in the given
 * ImageView. Failures are only printed; a body that does not decode leaves the view unchanged.
 */
package com.pridatec.sapling.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.pridatec.mclibrary.utils.InternetInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 加载图形验证码图片
 */
public class NormalLoadPictrue {

    public void getPicture(String url, final ImageView imageView) {
        Request request = new Request.Builder().url(InternetInterface.serverUrl(url)).build();
        InternetInterface.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // bytes() reads the whole body into memory and closes it.
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                // Views may only be changed on the main thread, so setting the bitmap is posted to
                // the main Looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
