package com.pridatec.sapling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.bean.LoginInfo;
import com.pridatec.sapling.server.SaplingServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the job tests share: the server stand-in with the app pointed at it, a logged-in account, waiting for
 * the app's answers from the network on the main looper, raw server calls and driving screens.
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
        // Set on every call, so calling server() also restores the setting after offline() or a
        // test has pointed it elsewhere.
        System.setProperty("sapling.server", server.url());
        return server;
    }

    /** logs in as LoginActivity does and keeps the token and account the way it keeps them */
    public static String login(String phone, String password) throws Exception {
        server();
        // The password goes out as md5(md5(password) + time), with that same time also sent as
        // "times".
        int time = Utils.getTime();
        FormBody body = new FormBody.Builder().add("phone", phone)
                .add("password", Utils.getMd5(Utils.getMd5(password) + time)).add("times", time + "").build();
        Request request = new Request.Builder()
                .url(InternetInterface.serverUrl("https://www.app-host.example/app/tourist/login")).post(body).build();
        // A separate client, so this call never counts in answered(), which watches only
        // InternetInterface.client.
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
        // Gives up after 20 s of wall time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Runs what answers have posted so far, then sleeps so OkHttp's threads can move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs whatever came in along with the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * runs the main looper until the requests the app has made (InternetInterface) are all answered, with those
     * that the answers make. A test ends so: what an answer posts after the test would run in the next test's
     * start, before Robolectric has made its app, and fail there.
     */
    public static void answered() throws Exception {
        Dispatcher net = InternetInterface.client.dispatcher();
        // Counts both running and queued calls, so a call waiting for a free thread still counts
        // as unanswered.
        Callable<Boolean> none = () -> net.runningCallsCount() + net.queuedCallsCount() == 0;
        // Checked again after the wait, since an answer handled in the last idle pass can start a
        // new request.
        do {
            waitUntil("the app's requests answered", none);
        } while (!none.call());
    }

    /** a server setting that nothing answers (a closed local port) */
    public static final String UNREACHABLE = "http://127.0.0.1:1";

    /** runs the action with the server out of reach until the app's requests have failed */
    public static void offline(Runnable action) throws Exception {
        String url = server().url();
        System.setProperty("sapling.server", UNREACHABLE);
        // The setting is put back even if the action or the wait fails.
        try {
            action.run();
            answered();
        } finally {
            System.setProperty("sapling.server", url);
        }
    }

    /** a raw call to the server stand-in: POST /app/path with the form fields key, value, key, value... */
    public static String post(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // kv must have an even length; an odd one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url(server().url() + "/app/" + path).post(body.build()).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** registers the phone (password 123456) by the register screen's server calls, unless it is taken */
    public static void register(String phone) throws Exception {
        // The image code has to be asked for first, because send_code checks it.
        post("tourist/image_code", "biao", phone);
        if (post("tourist/send_code", "phone", phone, "biao", phone, "yan", server().imageCode(phone), "type", "1")
                .contains("\"sta\":200")) {
            post("tourist/register", "phone", phone, "yan", server().smsCode(phone), "password", "123456");
        }
    }

    /** runs what is due on the main looper */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** clicks the view and runs what the click posts (ButterKnife re-enables clicks so) */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** clicks the view with this id under root */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** clicks the view with this id on the activity's screen */
    public static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** the text of the TextView with this id under root */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** the text of the TextView with this id on the activity's screen */
    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** types the text into the field with this id */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** waits until the TextView with this id on the activity's screen shows want */
    public static void waitText(Activity a, int id, String want) throws Exception {
        waitUntil(want, () -> want.equals(text(a, id)));
    }

    /** starts the screen the app started next, checking it is the expected one */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        // This consumes the intent; when nothing was started, the assertion fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** lays out the RecyclerView on a 1080x1920 screen and gives its rows */
    public static List<View> rows(View list) {
        // The RecyclerView makes its rows only when laid out, so only rows that fit in 1920 px are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // list must be a RecyclerView, or the cast throws.
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            rows.add(((RecyclerView) list).getChildAt(i));
        }
        return rows;
    }
}
