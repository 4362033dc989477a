/*
 * Robolectric tests that drive the person tab and its user-centre screens through taps and typing,
 * against the test server behind JobSupport, and then check both what the screens show and what
 * the server holds, read back with direct posts. Most tests register or log in a phone number
 * first, start from GuideActivity through personTab, and return to a screen with pause().resume()
 * to make it load again. The static helpers before the first test also serve ClassReportJobsTest:
 * touch and tap feed motion events in view coordinates, layout gives views a size, and day, format
 * and tapDay turn dates into taps on a month grid. Dates come from the device clock at run time,
 * so day arithmetic leans on Calendar's lenient rollover.
 */
package com.pridatec.sapling.user;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.post;
import static com.pridatec.sapling.JobSupport.register;
import static com.pridatec.sapling.JobSupport.rows;
import static com.pridatec.sapling.JobSupport.text;
import static com.pridatec.sapling.JobSupport.type;
import static com.pridatec.sapling.JobSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.dialog.UpdateDialog;
import com.pridatec.mclibrary.utils.*;
import com.pridatec.mclibrary.views.KCalendar;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.user.*;
import com.pridatec.sapling.bean.*;
import com.pridatec.sapling.dialog.CityPickerDialog;
import com.pridatec.sapling.utils.GlideCatchUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.*;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.*;

import javax.imageio.ImageIO;

/**
 * The person tab and the user centre, run as a user runs them: from the launcher, logged in, on the person tab.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    // ------------------------------------------------------------------ shared with ClassReportJobsTest

    static Application app() {
        // The Application Robolectric builds for each test, used for shared preferences, started
        // activities and popups.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Polls rather than reading once, because these toasts follow a server answer; a toast with
     * the same text already showing would satisfy it at once.
     */
    static void waitToast(String want) throws Exception {
        JobSupport.waitUntil(want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** logs in, starts from the launcher (GuideActivity goes on to MainActivity) and opens the person tab */
    static ActivityController<MainActivity> personTab(String phone) throws Exception {
        // Whatever the earlier screens, each call replaces the login, so a test can switch
        // accounts by calling this again.
        JobSupport.login(phone, "123456");
        Robolectric.buildActivity(GuideActivity.class).setup();
        // open picks up the MainActivity that GuideActivity started, so the guide must be set up
        // first.
        ActivityController<MainActivity> main = open(MainActivity.class);
        click(main.get(), R.id.tv_home_tab3);
        // A non-empty user name marks the answer to the profile request as applied; clicks before
        // that could act on an empty tab.
        JobSupport.waitUntil("the person tab", () -> text(main.get(), R.id.tv_user_name).length() > 0);
        return main;
    }

    /** lays out a view not laid out yet (700 px square) */
    static void layout(View v) {
        // A width of zero means the activity never laid the view out; views that have a real size
        // keep it. With 700 px, the pie radius in ClassReportJobsTest.slice is 700 / 4 = 175 px.
        if (v.getWidth() == 0) {
            int size = View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY);
            v.measure(size, size);
            v.layout(0, 0, 700, 700);
        }
    }

    static void touch(View v, int action, float x, float y) {
        // Times and meta state are zero; x and y are in the view's own frame, since the event goes
        // straight to v and not through the window.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // Runs whatever the click posted to the main thread, so callers can check its effect right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View list, int id) {
        // One entry per row in row order, so the toString of the result can be compared with a
        // whole expected list.
        List<String> l = new ArrayList<>();
        for (View row : rows(list)) {
            l.add(text(row, id));
        }
        return l;
    }

    /** a day counted from today (date only) */
    static Calendar day(int offset) {
        Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
        // clear drops the hour, minute and second fields, so the result is midnight local time on
        // that day.
        c.clear();
        // Lenient Calendar carries overflow: on the last day of a month an offset of 1 gives the
        // first of the next month, and -1 on the first gives the last of the previous one.
        c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + offset);
        return c;
    }

    static String format(Calendar c) {
        // Month and day are padded to two digits, the form the server's date fields and the app's
        // date labels use, unlike the unpadded yyyy-M-d of the birthday field.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** taps the day on a month calendar (KCalendar) showing the month of shown */
    static void tapDay(View calendar, Calendar shown, Calendar day) {
        // Works on a clone so that shown is left unchanged for the caller.
        Calendar first = (Calendar) shown.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the Sunday on or before the first of the month; with SUNDAY = 1, a month
        // starting on a Wednesday (4) moves back 3 days, and one starting on a Sunday stays put.
        first.add(Calendar.DATE, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        // Days from that Sunday to the target; rounding absorbs the 23 or 25 hour days of a
        // daylight-saving change. The target must fall in the six weeks shown, so i runs from 0 to
        // 41.
        int i = Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000f);
        layout(calendar);
        // The view is split into seven equal columns and seven equal bands; day cells are counted
        // from the second band.
        float w = calendar.getWidth() / 7f, h = calendar.getHeight() / 7f;
        // Taps the cell centre: for i = 10 on a 700 px view (w = h = 100), column 3 and week 1
        // give (350, 250).
        tap(calendar, (i % 7 + 0.5f) * w, (i / 7 + 1.5f) * h);
    }

    /** a new account on its person tab */
    static ActivityController<MainActivity> newUser(String phone) throws Exception {
        // register creates the account on the server; personTab then logs in with the shared
        // password 123456.
        register(phone);
        return personTab(phone);
    }

    /** uploads exercise sessions the way HeartDataSubmit does (complete, moderate: type 2) */
    static void uploadSport(String token, Calendar day, int minutes) throws Exception {
        SportSubmitInfo s = new SportSubmitInfo();
        // Epoch seconds: midnight of the day plus nine hours, so each session starts at 09:00
        // local time on that date.
        long start = day.getTimeInMillis() / 1000 + 9 * 3600;
        s.setDate(format(day));
        s.setStartTime(start);
        // For 35 minutes the end is 2100 seconds after the start.
        s.setEndTime(start + minutes * 60);
        s.setType("2");
        s.setComplete("1");
        s.setPercent(100);
        s.setData("130,135,140");
        // The server takes a JSON list under "str"; one session is sent as a one-element list.
        post("lesson/sport", "token", token, "str", JsonPraise.objToJson(Collections.singletonList(s)));
    }

    // ------------------------------------------------------------------ 1. the person tab

    @Test
    public void personTabShowsTheAccountAndClassEntryForATeacherOnly() throws Exception {
        // Teacher and student run in one test: the second personTab logs in again and builds a new
        // main screen.
        MainActivity teacher = personTab("13800000001").get();
        assertEquals("王老师", text(teacher, R.id.tv_user_name));
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.tv_user_sport).getVisibility());
        assertEquals("我的班级", text(teacher, R.id.tv_user_sport));
        assertEquals(View.GONE, teacher.findViewById(R.id.tv_user_city).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.tv_user_birthday).getVisibility());
        ImageView avatar = (ImageView) teacher.findViewById(R.id.iv_user_avatar);
        // The avatar is loaded apart from the profile text, so it needs its own wait.
        JobSupport.waitUntil("the avatar", () -> avatar.getDrawable() != null);

        MainActivity student = personTab("13800000003").get();
        assertEquals("李小红", text(student, R.id.tv_user_name));
        // Only the teacher gets the class entry; the student's is GONE.
        assertEquals(View.GONE, student.findViewById(R.id.tv_user_sport).getVisibility());
    }

    // ------------------------------------------------------------------ 2. profile

    /** scrolls a picker wheel by steps items */
    static void scroll(View loop, int steps) {
        // Zero steps returns early, so a touch that moves nowhere never reaches the wheel.
        if (steps == 0) return;
        // One item is taken as 16 sp text times 2.4 line spacing.
        float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, loop.getResources().getDisplayMetrics()) * 2.4f;
        touch(loop, MotionEvent.ACTION_DOWN, 0, 0);
        // Moving the finger up (negative y) scrolls forward; a negative steps moves it down and
        // scrolls back, as the birth-year scroll does.
        touch(loop, MotionEvent.ACTION_MOVE, 0, -steps * h);
        touch(loop, MotionEvent.ACTION_UP, 0, -steps * h);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded as on a phone
    public void profileChangesShowOnThePersonTab() throws Exception {
        // The default name checked next, 用户0201, ends with the last four digits of this number.
        ActivityController<MainActivity> main = newUser("13800010201");
        click(main.get(), R.id.tv_user_name);
        UserInfoActivity info = open(UserInfoActivity.class).get();
        waitText(info, R.id.et_user_name, "用户0201");
        click(info, R.id.bt_submit);
        // Local checks run in a fixed order, city first, then birthday, then nickname, so each
        // submit here shows the next missing field.
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());

        click(info, R.id.et_user_city); // user/city, then the picker
        // The picker opens only once the city list has come from the server, so the dialog is
        // waited for.
        JobSupport.waitUntil("the cities", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        Dialog city = ShadowDialog.getLatestDialog();
        // One step on the province and city wheels while the district stays on its first item
        // gives the text below and the qu code the server stores.
        scroll(city.findViewById(R.id.loop_province), 1);
        scroll(city.findViewById(R.id.loop_city), 1);
        click(city.findViewById(R.id.tx_finish));
        assertEquals("广东省深圳市福田区", text(info, R.id.et_user_city));
        click(info, R.id.bt_submit);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());

        type(info, R.id.et_user_birthday, new SimpleDateFormat("yyyy-M-d").format(day(1).getTime())); // tomorrow
        click(info, R.id.bt_submit);
        // A birthday after today passes the empty check but is refused.
        assertEquals("请选择正确的出生日期", ShadowToast.getTextOfLatestToast());
        click(info, R.id.et_user_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        Calendar born = day(0);
        born.set(Calendar.YEAR, 2016);
        // Only the year wheel moves, from the current year back to 2016; month and day keep
        // today's values, which is why born is today with only the year changed.
        scroll(date.findViewById(R.id.loop_year), 2016 - day(0).get(Calendar.YEAR));
        click(date.findViewById(R.id.tx_finish));
        assertEquals(new SimpleDateFormat("yyyy-M-d").format(born.getTime()), text(info, R.id.et_user_birthday));

        click(info, R.id.iv_user_avatar); // 从手机相册选择
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2));
        // Robolectric records the gallery request instead of starting it; the same intent is
        // answered below.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(info.getCacheDir(), "me.png");
        // A black 96x64 PNG in the cache dir stands in for the chosen photo; its size is checked
        // again on the server's copy.
        ImageIO.write(new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        type(info, R.id.et_user_name, "");
        click(info, R.id.bt_submit);
        // The nickname message comes through waitToast, the only local check here waited for.
        waitToast("请输入昵称");
        type(info, R.id.et_user_name, "小树");
        // The female button is saved as sex "2", checked below.
        click(info, R.id.rb_nv);
        click(info, R.id.bt_submit);
        JobSupport.waitUntil("the profile saved", info::isFinishing);

        // Pausing and resuming the main screen makes the person tab fetch the profile again.
        main.pause().resume();
        waitText(main.get(), R.id.tv_user_name, "小树");
        // The tab shows only the province of the chosen city.
        assertEquals("广东省", text(main.get(), R.id.tv_user_city));
        assertEquals(format(born), text(main.get(), R.id.tv_user_birthday));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_line).getVisibility());
        // Read straight from the server with the token the app stored, so the check does not
        // depend on what the app cached.
        UserInfo.DataBean saved = JsonPraise.jsonToObj(post("user/info", "token", SPUtils.getToken(app())), UserInfo.class).data;
        assertEquals("2", saved.sex);
        assertEquals("440304", saved.qu);
        // The stored path is used as the message, so a failure shows what the server saved.
        assertTrue(saved.touxiang, saved.touxiang.matches("/uploads/touxiang/\\d+_\\d+\\.png"));
        // Fetching the upload from the test server shows that the picture itself arrived with its
        // full 96x64 size.
        BufferedImage held = ImageIO.read(new URL(JobSupport.server().url() + saved.touxiang));
        assertEquals("96x64", held.getWidth() + "x" + held.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a missing picture decodes to nothing, as on a phone
    public void profileIsSavedAfterARefusedLoadAndAPhotoNotFound() throws Exception {
        register("13800010202");
        String old = JobSupport.login("13800010202", "123456");
        String fresh = JobSupport.login("13800010202", "123456"); // a login elsewhere: the old token is refused
        // The app is given the refused token, so its first request, the city list, fails.
        SPUtils.saveString(app(), "token", old);
        // Built on its own, without the person tab, since only saving the profile is tested.
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        click(info, R.id.et_user_city);
        waitToast("该账号在其他设备登录");
        SPUtils.saveString(app(), "token", fresh); // logged in again
        click(info, R.id.et_user_city);
        JobSupport.waitUntil("the cities", () -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        // Finishing with the wheels untouched keeps the first city.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_finish));
        type(info, R.id.et_user_name, "小苗");
        type(info, R.id.et_user_birthday, "2016-1-1");
        // the camera's answer (GET_PIC_FROM_CAMERA), its photo not at the path the app looks at: here the
        // camera cannot start, as Robolectric's media store refuses the path that newer Androids ignore
        shadowOf(info).callOnActivityResult(0x123, Activity.RESULT_OK, null);
        click(info, R.id.bt_submit); // no picture to send
        JobSupport.waitUntil("the profile saved", info::isFinishing);
    }

    // ------------------------------------------------------------------ 3. settings

    @Test
    public void settingsCacheUpdateAndPasswordChange() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown"); // Glide keeps one cache a process: start
        Field cache = DiskLruCacheWrapper.class.getDeclaredField("wrapper"); // it afresh, as a new app does
        tearDown.setAccessible(true);
        cache.setAccessible(true);
        // Both members are static, hence the null receivers; without this the cache sizes below
        // would include pictures from earlier tests in the same JVM.
        tearDown.invoke(null);
        cache.set(null, null);
        String phone = "13800010301";
        ActivityController<MainActivity> main = newUser(phone);
        ImageView avatar = (ImageView) main.get().findViewById(R.id.iv_user_avatar);
        JobSupport.waitUntil("the avatar", () -> avatar.getDrawable() != null);
        // An installed version of 0.9 makes the server's 1.0 count as newer, giving 可更新至1.0 below.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "0.9";
        click(main.get(), R.id.iv_user_setting);
        SettingUserActivity set = open(SettingUserActivity.class).get();
        waitText(set, R.id.tv_setting_version, "可更新至1.0");
        String size = text(set, R.id.tv_setting_cache); // the avatar at least, more as the home tab's pictures come
        // Two decimals and a KB unit, and above zero, since the avatar loaded above was cached.
        assertTrue(size, size.matches("\\d+\\.\\d\\dKB") && !size.equals("0.00KB"));
        click(set, R.id.ll_setting_clear);
        // The label and the toast change at once, while the disk cache is emptied on another
        // thread, hence the wait on GlideCatchUtil.
        assertEquals("0.00KB", text(set, R.id.tv_setting_cache));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        JobSupport.waitUntil("the cache cleared", () -> "0.00KB".equals(GlideCatchUtil.getInstance().getCacheSize(set)));

        click(set, R.id.ll_setting_update);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("更新至1.0", text(update.getWindow().getDecorView(), R.id.tv_title));
        click(update.findViewById(R.id.btn_dialog_submit));
        // The dialog's submit starts the download screen, which is checked from the recorded
        // intent.
        Intent download = shadowOf(app()).getNextStartedActivity();
        assertEquals(VersionUpdateActivity.class.getName(), download.getComponent().getClassName());
        // The url extra, resolved by InternetInterface.serverUrl, must name the apk on the test
        // server.
        assertEquals(JobSupport.server().url() + "/uploads/apk/sapling-1.0.apk",
                InternetInterface.serverUrl(download.getStringExtra("url")));

        click(set, R.id.ll_setting_device);
        // open checks only that the device screen was started.
        open(DeviceManageActivity.class);

        click(set, R.id.ll_setting_change);
        ModifyPwdActivity pwd = open(ModifyPwdActivity.class).get();
        // Each row gives old password, new, confirm and the expected toast; the order runs from
        // empty fields to a wrong old password.
        String[][] tries = {{"", "", "", "请完善信息"}, {"123456", "12345", "12345", "新密码至少6位"},
                {"123456", "654321", "654320", "两次密码输入不一致"}, {"111111", "654321", "654321", "原密码错误"}};
        for (String[] t : tries) {
            type(pwd, R.id.et_old_pwd, t[0]);
            type(pwd, R.id.et_new_pwd, t[1]);
            type(pwd, R.id.et_confirm_pwd, t[2]);
            click(pwd, R.id.bt_submit);
            waitToast(t[3]);
        }
        // The fields still hold the last try, so only the old password is fixed and the new
        // password becomes 654321.
        type(pwd, R.id.et_old_pwd, "123456");
        click(pwd, R.id.bt_submit);
        JobSupport.waitUntil("the password changed", pwd::isFinishing);
        int time = Utils.getTime();
        // A login by hand with the old password: the server takes md5(md5(password) + time) with
        // the time sent alongside.
        String old = post("tourist/login", "phone", phone, "times", time + "",
                "password", Utils.getMd5(Utils.getMd5("123456") + time));
        // sta 400 marks the refused login.
        assertTrue(old, old.contains("\"sta\":400"));
        assertNotEquals("", JobSupport.login(phone, "654321"));
    }

    @Test
    public void deviceManagementEndsItsLoadingWhenOfflineAndLetsGoOfItsReceiver() throws Exception {
        ActivityController<DeviceManageActivity> manage = Robolectric.buildActivity(DeviceManageActivity.class);
        // setup runs with no network, so the first request fails.
        JobSupport.offline(manage::setup);
        assertEquals("网络请求异常", ShadowToast.getTextOfLatestToast());
        // The failure must also close the loading dialog, not just show a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        manage.pause().stop().destroy();
        // After destroy no receiver is left for Bluetooth disconnects.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)).isEmpty());
    }

    // ------------------------------------------------------------------ 4. contact

    static void webPage(String title, String path) throws Exception {
        WebActivity web = open(WebActivity.class).get();
        assertEquals(title, text(web, R.id.tv_title));
        // The check is on the url last handed to the WebView, not on a loaded page.
        String url = shadowOf((WebView) web.findViewById(R.id.wbview)).getLastLoadedUrl();
        assertEquals(JobSupport.server().url() + path, url);
    }

    @Test
    public void feedbackBecomesAMessageAndHelpPagesOpen() throws Exception {
        ActivityController<MainActivity> main = newUser("13800010401");
        // A new account starts with two welcome messages.
        assertEquals("2", text(main.get(), R.id.tv_message_num)); // the welcome messages
        click(main.get(), R.id.tv_user_us);
        ContactUserActivity contact = open(ContactUserActivity.class).get();
        click(contact, R.id.tv_setting_online);
        OnLineUserActivity online = open(OnLineUserActivity.class).get();
        click(online, R.id.tv_online_submit);
        assertEquals("请录入您的反馈建议", ShadowToast.getTextOfLatestToast());
        type(online, R.id.et_online_txt, "希望增加跳绳课程");
        click(online, R.id.tv_online_submit);
        JobSupport.waitUntil("the feedback sent", online::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        main.pause().resume();
        // The feedback is filed as a new message, so the badge rises to 3 once the tab reloads.
        waitText(main.get(), R.id.tv_message_num, "3");

        // The contact screen stays under the finished feedback screen, so its other entries can
        // still be clicked.
        click(contact, R.id.tv_setting_help);
        webPage("帮助中心", "/app/webpage/help");
        click(contact, R.id.tv_setting_about);
        webPage("关于我们", "/app/webpage/guanyu");
    }

    // ------------------------------------------------------------------ 5. messages

    @Test
    public void messageOpensWithItsFeedbackAndIsDeletedAfterConfirming() throws Exception {
        String phone = "13800010501";
        register(phone);
        // Sent straight to the server before the app runs, as the feedback screen would send it.
        post("user/liuyan", "token", JobSupport.login(phone, "123456"), "content", "手环充不进电");
        ActivityController<MainActivity> main = personTab(phone);
        assertEquals("3", text(main.get(), R.id.tv_message_num));
        click(main.get(), R.id.iv_user_message);
        ActivityController<MessageUserActivity> messages = open(MessageUserActivity.class);
        View list = messages.get().findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the messages", () -> rows(list).size() == 3);
        // The feedback is newest and comes first, before the two welcome messages.
        assertEquals("[意见反馈, 积分规则, 欢迎使用小树苗]", texts(list, R.id.tv_title).toString());
        click(rows(list).get(0).findViewById(R.id.ll_all));
        MessageDetailsActivity detail = open(MessageDetailsActivity.class).get();
        // A feedback message is titled with the user's own text and answered with a fixed reply.
        waitText(detail, R.id.tv_message_title, "手环充不进电");
        assertEquals("感谢您的反馈，我们会尽快处理。", text(detail, R.id.tv_message_content));

        click(detail, R.id.iv_title_right);
        // Cancel is tried first; the delete must happen only after the confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel));
        click(detail, R.id.iv_title_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit));
        JobSupport.waitUntil("the message deleted", detail::isFinishing);
        messages.pause().resume();
        // Resuming the list reloads it from the server, down to the two welcome messages.
        JobSupport.waitUntil("the list", () -> rows(list).size() == 2);
        main.pause().resume();
        waitText(main.get(), R.id.tv_message_num, "2");
    }

    // ------------------------------------------------------------------ 6. points

    @Test
    public void pointsShowTheTotalRecordsAndRules() throws Exception {
        ActivityController<MainActivity> main = newUser("13800010601"); // the day's login points
        // A share adds 2 points to the 5 earned by the day's login, for the total of 7 below.
        post("index/share_jifen", "token", SPUtils.getToken(app())); // as a finished share does (ShareUtils)
        click(main.get(), R.id.tv_user_integral);
        IntegralUserActivity points = open(IntegralUserActivity.class).get();
        waitText(points, R.id.tv_integral_num, "7");
        View list = points.findViewById(R.id.swipe_target);
        // Records are newest first: the share, then the login.
        assertEquals("[分享, 每日登录]", texts(list, R.id.tv_title).toString());
        assertEquals("[2, 5]", texts(list, R.id.tv_integral).toString());
        click(points, R.id.iv_title_right);
        webPage("积分说明", "/app/webpage/jifen");
    }

    // ------------------------------------------------------------------ 7. medals

    @Test
    public void medalsShowWhatWasEarnedAndEachMedalsTasks() throws Exception {
        ActivityController<MainActivity> main = newUser("13800010701"); // logging in earns 坚持登录·登录1天
        click(main.get(), R.id.tv_user_medal);
        MedalUserActivity medals = open(MedalUserActivity.class).get();
        View list = medals.findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the medals", () -> rows(list).size() == 2);
        // Row 0 holds the medal grid; medals earned follow it.
        View earned = rows(list).get(1); // after the grid
        assertEquals("坚持登录·登录1天", text(earned, R.id.tv_name));
        String when = text(earned, R.id.tv_time);
        // The earned time begins with today's date, as Utils.getTimeToday gives it.
        assertTrue(when, when.startsWith(Utils.getTimeToday()));
        View grid = rows(list).get(0).findViewById(R.id.recy_medal_main);
        assertEquals("[积分达人, 运动健将, 跳绳能手, 坚持登录, 好学宝宝]", texts(grid, R.id.tv_medal_main).toString());

        // Index 3 of the grid is the login medal, whose tasks are listed next.
        click(rows(grid).get(3).findViewById(R.id.ll_view));
        MedalDetailsActivity detail = open(MedalDetailsActivity.class).get();
        View tasks = detail.findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the tasks", () -> rows(tasks).size() == 2);
        assertEquals("[任务名称：登录1天, 任务名称：登录7天]", texts(tasks, R.id.tv_target).toString());
        // The earned task shows the same time as the list; the one not reached shows 未获得.
        assertEquals("[获得时间：" + when + ", 获得时间：未获得]", texts(tasks, R.id.tv_time).toString());
    }

    // ------------------------------------------------------------------ 8. my data

    @SuppressWarnings("unchecked")
    @Test
    public void myDataMarksTheDaysAndShowsTheChosenDaysFigures() throws Exception {
        String phone = "13800010801";
        register(phone);
        String token = JobSupport.login(phone, "123456");
        // Yesterday unless today is the first, then tomorrow, so both days fall in the month the
        // calendar shows.
        Calendar today = day(0), other = day(today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1); // same month
        uploadSport(token, today, 40); // as HeartDataSubmit, SleepDataSubmit and DayDataSubmit send them
        post("lesson/sleep", "token", token, "str", JsonPraise.objToJson(Collections.singletonList(
                new SleepInfo(null, format(today), "223333", "", "0"))));
        post("lesson/sport_step", "token", token, "str", JsonPraise.objToJson(Collections.singletonList(
                new DayDataInfo(null, format(other), "6000", "200", "4000", "50", "120", "300", "30", "0"))));

        ActivityController<MainActivity> main = personTab(phone);
        click(main.get(), R.id.tv_user_data);
        DataUserActivity data = open(DataUserActivity.class).get();
        // The screen opens on today, and waiting for its date means the day's figures have
        // arrived.
        waitText(data, R.id.tv_day_time, format(today));
        assertEquals("40分钟", text(data, R.id.tv_day_sport));
        assertEquals("中强度", text(data, R.id.tv_day_strength));
        assertEquals("40分钟", text(data, R.id.tv_day_su));
        assertEquals("20分钟", text(data, R.id.tv_day_qian));
        // The second button of the tab group switches to the week view.
        click(((ViewGroup) data.findViewById(R.id.rg_tab_week)).getChildAt(1)); // 周
        assertEquals(View.VISIBLE, data.findViewById(R.id.ll_week).getVisibility());
        assertEquals("40分钟", text(data, R.id.tv_week_sport));
        assertEquals("1天", text(data, R.id.tv_week_qualified));

        KCalendar calendar = (KCalendar) data.findViewById(R.id.kcalendar);
        Field field = KCalendar.class.getDeclaredField("marks");
        field.setAccessible(true);
        // marks is private to KCalendar and is read by reflection; it maps formatted dates to
        // values.
        Map<String, Integer> marks = (Map<String, Integer>) field.get(calendar);
        // Marks come from a later request, so the wait is for both days.
        JobSupport.waitUntil("the marks", () -> marks.size() == 2);
        // Today, with the exercise upload, is marked 1; the other day, with only step data, is
        // marked 0.
        assertEquals(Integer.valueOf(1), marks.get(format(today)));
        assertEquals(Integer.valueOf(0), marks.get(format(other)));

        String month = today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月";
        assertEquals(month, text(data, R.id.tv_month));
        // Going back a month and forward again must land on the starting month.
        click(data, R.id.iv_month_left);
        assertNotEquals(month, text(data, R.id.tv_month));
        click(data, R.id.iv_month_right);
        assertEquals(month, text(data, R.id.tv_month));

        // Both days share today's month, so today sets the grid.
        tapDay(calendar, today, other);
        waitText(data, R.id.tv_day_time, format(other));
        assertEquals("0分钟", text(data, R.id.tv_day_sport));
        // The other day has no exercise, so it shows 0 minutes and its exercise section is hidden.
        assertEquals(View.GONE, data.findViewById(R.id.ll_sport).getVisibility());
    }
}
