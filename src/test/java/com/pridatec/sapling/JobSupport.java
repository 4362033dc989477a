package com.pridatec.sapling;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.bean.LoginInfo;
import com.pridatec.sapling.server.SaplingServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the job tests share: the server stand-in with the app pointed at it, a logged-in account, and waiting for
 * the app's answers from the network on the main looper.
 */
public final class JobSupport {
    private static SaplingServer server;

    private JobSupport() {
    }

    /** starts the server stand-in once and points the app's server setting at it */
    public static SaplingServer server() {
        if (server == null) {
            server = SaplingServer.start();
        }
        System.setProperty("sapling.server", server.url());
        return server;
    }

    /** logs in as LoginActivity does and keeps the token and account the way it keeps them */
    public static String login(String phone, String password) throws Exception {
        server();
        int time = Utils.getTime();
        FormBody body = new FormBody.Builder().add("phone", phone)
                .add("password", Utils.getMd5(Utils.getMd5(password) + time)).add("times", time + "").build();
        Request request = new Request.Builder()
                .url(InternetInterface.serverUrl("https://www.app-host.example/app/tourist/login")).post(body).build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        LoginInfo info = JsonPraise.jsonToObj(json, LoginInfo.class);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.saveString(context, "token", info.data.token);
        SPUtils.saveString(context, "account", phone);
        // storage was allowed at an earlier start, so the home page asks no more
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return info.data.token;
    }

    /** runs the main looper until the condition holds (network answers arrive from OkHttp's threads) */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
