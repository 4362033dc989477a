/*
 * Sends form POST requests through one shared OkHttp client and hands each outcome to an
 * InternetCallBack on the main thread. request resolves the address with serverUrl and enqueues
 * the call. Every ending goes through deliver: a bad url, a network error, an HTTP error or a
 * readable body. deliver also broadcasts an account-change notice when a successful body carries
 * sta 402. The caller's requestCode comes back unchanged, so one callback can tell requests apart.
 */
package com.pridatec.mclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pridatec.mclibrary.app.App;
import com.pridatec.mclibrary.basic.Constant;
import com.pridatec.mclibrary.port.InternetCallBack;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：POST 表单，结果在主线程回调
 */
public class InternetInterface {

    /**
     * 应用共用的 OkHttpClient（验证码图片、文件下载也用它）
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * 系统属性 sapling.server 设置时，用它替换 url 的协议+主机
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("sapling.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // Searching from start + 3 skips the "://", so the first slash found is the one that ends
        // the host.
        int path = url.indexOf('/', start + 3);
        return path < 0 ? server : server + url.substring(path);
    }

    public static void request(String url, FormBody.Builder params, int requestCode, InternetCallBack callBack) {
        request(null, url, params, requestCode, callBack);
    }

    public static void request(Context ctx, String url, FormBody.Builder params, final int requestCode,
                               final InternetCallBack callBack) {
        // The application context keeps the pending call from holding an activity. Without a
        // context, the library App's instance is used.
        final Context appContext = ctx != null ? ctx.getApplicationContext() : App.instance;
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed url. It is reported
        // through the callback like a network failure instead of reaching the caller.
        try {
            request = new Request.Builder().url(serverUrl(url)).post(params.build()).build();
        } catch (IllegalArgumentException e) {
            deliver(appContext, false, e.getMessage(), requestCode, callBack);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(appContext, false, e.getMessage(), requestCode, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? null : response.body().string();
                    // On a non-2xx status the body text is replaced by "HTTP " plus the code, for
                    // example "HTTP 500", and ok is false.
                    deliver(appContext, response.isSuccessful(), response.isSuccessful() ? body : "HTTP " + response.code(),
                            requestCode, callBack);
                } catch (IOException e) {
                    deliver(appContext, false, e.getMessage(), requestCode, callBack);
                } finally {
                    // Closed in finally so the response is released even when reading the body
                    // fails.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Context ctx, final boolean ok, final String body, final int requestCode,
                                final InternetCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // sta 402：账号在其他设备登录，通知 MainActivity
                if (ok && ctx != null && getSta(body) == 402) {
                    ctx.sendBroadcast(new Intent(Constant.ACTION_ACCOUNT_CHANGE).putExtra("isOtherLogin", true),
                            Constant.PERMISSION_ACCOUNT_CHANGE);
                }
                if (callBack != null) {
                    callBack.onGetting(ok, body, requestCode);
                }
            }
        });
    }

    /**
     * Returns 0 when the body is null, is not a JSON object, or lacks sta, so such bodies never
     * trigger the 402 broadcast.
     */
    private static int getSta(String body) {
        try {
            return new JSONObject(body).optInt("sta");
        } catch (Exception e) {
            return 0;
        }
    }
}
