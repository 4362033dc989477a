/*
 * Drives the wristband jobs end to end under Robolectric: log in against the test server, open
 * screens, run the services the app asks to start, connect fake bands, then check the screens, the
 * local database and the calls the server received. setUp nulls each singleton's static
 * self-reference and the static connection flags of BlueTouchConnectService, so every test builds
 * them anew with its own application. tearDown waits for any running sync and any open requests,
 * then destroys every service that runServices created. The helpers chain: launch and next consume
 * started-activity intents, and connectSaved combines them with runServices to reach a connected
 * band.
 */
package com.pridatec.sapling.band;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.idle;
import static com.pridatec.sapling.JobSupport.post;
import static com.pridatec.sapling.JobSupport.rows;
import static com.pridatec.sapling.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldero.bleControl.Ble.BluetoothLeService;
import com.jaldero.bleControl.Ble.LocalDeviceEntity;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.health.DeviceListActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.sport.SportStateActivity;
import com.pridatec.sapling.activity.user.BleViewSettingActivity;
import com.pridatec.sapling.activity.user.DataUserActivity;
import com.pridatec.sapling.activity.user.DeviceManageActivity;
import com.pridatec.sapling.activity.user.SettingUserActivity;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.DayDataInfo;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.fragment.RopeSkippRankFragment;
import com.pridatec.sapling.server.SaplingServer;
import com.pridatec.sapling.service.BlueTouchConnectService;
import com.pridatec.sapling.service.HeartRateHistoryService;
import com.pridatec.sapling.sqlite.DaoSession;
import com.pridatec.sapling.sqlite.HeartDataInfoDao;
import com.pridatec.sapling.sqlite.HeartQuietInfoDao;
import com.pridatec.sapling.utils.DataUtils;
import com.pridatec.sapling.utils.DefaultUtils;
import com.pridatec.sapling.utils.ble.BleDataRequest;
import com.pridatec.sapling.utils.ble.DayDataRequestUtils;
import com.pridatec.sapling.utils.ble.DayDataSubmit;
import com.pridatec.sapling.utils.ble.HeartDataRequestUtils;
import com.pridatec.sapling.utils.ble.HeartDataSubmit;
import com.pridatec.sapling.utils.ble.JumpDataRequestUtils;
import com.pridatec.sapling.utils.ble.JumpDataSubmit;
import com.pridatec.sapling.utils.ble.QuiteHeartSend;
import com.pridatec.sapling.utils.ble.SleepDataRequestUtils;
import com.pridatec.sapling.utils.ble.SleepDataSubmit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The wristband jobs from the launcher, logged in, with the band and server stand-ins. 13800000002 has the band
 * C8:0F:10:00:00:01 ("Sapling-B1") bound; tests binding a band to 13800000003 unbind it again.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandJobsTest {
    /**
     * The band bound to 13800000002 on the server; the reconnect, sync, device-management and menu
     * tests rely on that binding.
     */
    private static final String ADDRESS = "C8:0F:10:00:00:01", NAME = "Sapling-B1";
    /**
     * broadcasts(REFUSED) counts the uploads the server refused for a stale token.
     */
    private static final String REFUSED = "com.pridatec.account.change"; // InternetInterface on sta 402
    /**
     * Services created by runServices, keyed by class name. Insertion order is kept, so tearDown
     * destroys them in the order they were created.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private Application app;
    /**
     * Set by launch; openSettings and the tests that tap home again use the screen from the latest
     * launch.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // The reset below has to happen before anything in the test calls a singleton's getter.
        app = RuntimeEnvironment.getApplication();
        // the app's singletons keep the Context of the test that made them: start as a new process would
        for (Class<?> c : Arrays.asList(BleDataRequest.class, HeartDataRequestUtils.class, DayDataRequestUtils.class,
                SleepDataRequestUtils.class, JumpDataRequestUtils.class, HeartDataSubmit.class, DayDataSubmit.class,
                SleepDataSubmit.class, JumpDataSubmit.class, QuiteHeartSend.class, DefaultUtils.class)) {
            for (Field f : c.getDeclaredFields()) {
                // Only a static field whose type is the class itself is nulled, i.e. the
                // singleton's own instance. The next getter call then builds it with this test's
                // application instead of an earlier one.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // These statics outlive a test in the same JVM; left true, waitUntil("the band connected")
        // would pass at once.
        BlueTouchConnectService.IsConnection = false;
        BlueTouchConnectService.isVerif = false;
        BlueTouchConnectService.myData = null;
    }

    @After
    public void tearDown() throws Exception {
        // a sync the test started ends here, not in the next test, whose app singletons it would make anew
        BleDataRequest sync = ReflectionHelpers.getStaticField(BleDataRequest.class, "bleDataRequest");
        // A null field means no sync was started in this test, so there is nothing to wait for.
        if (sync != null) {
            // waitUntil keeps running the main looper, so the sync's posted steps can advance
            // until isRuning turns false.
            JobSupport.waitUntil("the sync's end", () -> !ReflectionHelpers.<Boolean>getField(sync, "isRuning"));
        }
        // This comes after the sync wait, because the sync's last steps can still send requests.
        JobSupport.answered();
        for (ServiceController<? extends Service> s : services.values()) {
            s.destroy();
        }
        idle(); // the link's end; BlueTouchConnectService, destroyed, has ended its reconnect loop
        BlueTouchConnectService.IsConnection = false; // and no longer notes the link's end: as a new process has it
    }

    // ------------------------------------------------------------------ the user's way through the app

    /** does with the services the app starts what Android does: creates each once, then hands it the start */
    private void runServices() throws Exception {
        // Keeps taking starts until the queue is empty. A start that a service makes while being
        // created or started is taken by a later turn of this same loop.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            // Each service is created once, as on Android, where a second startService on a
            // running service only delivers another start command.
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
            }
            services.get(name).withIntent(i).startCommand(0, 1);
        }
        idle();
    }

    /** the launcher's GuideActivity goes on to the home screen with the saved token */
    private MainActivity launch() throws Exception {
        // login saved the token, so GuideActivity goes on to MainActivity. ll_sport is only
        // present once the home tab's content is in, hence the wait.
        Robolectric.buildActivity(GuideActivity.class).setup();
        home = next(MainActivity.class);
        JobSupport.waitUntil("the home tab", () -> home.findViewById(R.id.ll_sport) != null);
        return home;
    }

    /** the next screen the app started (permission requests left out) */
    private Intent nextIntent() {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped. For example, with [permission request,
            // MainActivity] queued, MainActivity is returned; once the queue is empty the result
            // is null.
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        // The intent is consumed here, so a test that calls next twice expects two separate screen
        // starts.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> names(Activity a, int id) {
        List<String> names = new ArrayList<>();
        // rows lays the list out on 1080x1920, so only the rows that fit on that screen are read.
        for (View row : rows(a.findViewById(id))) {
            names.add(text(row, R.id.tv_device_name));
        }
        return names;
    }

    /** with the band saved on the phone: launch, tap 运动状态, the band comes into range and is connected */
    private FakeBand connectSaved(String name, String address) throws Exception {
        return connectSaved(name, address, name);
    }

    /** the same, the band advertising the name seen (null: none) */
    private FakeBand connectSaved(String name, String address, String seen) throws Exception {
        // With a saved address and name, tapping ll_sport takes the saved-band path (toast checked
        // below) instead of the connect dialog that connectABandFromTheHomeTab sees.
        SPUtils.saveString(app, "device", address);
        SPUtils.saveString(app, "deviceName", name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(launch(), R.id.ll_sport);
        assertEquals("蓝牙初始化中，请稍后", ShadowToast.getTextOfLatestToast());
        runServices();
        // The band is created only after runServices, so the app's services are already running
        // when it appears.
        FakeBand band = new FakeBand(seen, address, -50, true);
        JobSupport.waitUntil("the band connected", () -> BlueTouchConnectService.IsConnection);
        return band;
    }

    /** asks the server stand-in directly, as the logged-in user */
    private String ask(String path) throws Exception {
        // Only the token field is sent; the paths used here need nothing more.
        return post(path, "token", SPUtils.getToken(app));
    }

    private static DaoSession db() {
        return App.getInstance().getDaoSession();
    }

    private static String day(int offset) {
        // Local date offset by the given number of days, e.g. day(-1) is yesterday and day(0)
        // today, in the yyyy-MM-dd form the records use.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** a day on the band: yesterday 8:00-15:00 at rest (60); today from 0:00 10 min at 130, then 50 */
    private static FakeBand wear(FakeBand band) {
        // 180 values per slot: rest holds 180 × 60, and today holds 120 × 130 followed by 60 × 50.
        int[] rest = new int[180], today = new int[180];
        Arrays.fill(rest, 60);
        Arrays.fill(today, 0, 120, 130);
        Arrays.fill(today, 120, 180, 50);
        // Slots 33 to 60 give 28 slots for yesterday; with the one slot for today, that makes the
        // 29 heart rows the sync test expects.
        for (int slot = 33; slot <= 60; slot++) {
            band.addHeartSlot(day(-1), slot, rest);
        }
        return band.addHeartSlot(day(0), 1, today)
                .addDay(day(0), 6012, 230, 4100, 50, 140, 310, 25).addSleep(day(-1), new int[144])
                .addJump(System.currentTimeMillis() / 1000 - 3600, 288, 120, 1, 300);
    }

    private static boolean allSubmitted() {
        // True only when every stored heart, day, sleep and jump row has submit "1". Empty tables
        // also count as sent, so waiting on this alone could pass before the band's records were
        // stored.
        for (HeartDataInfo h : db().getHeartDataInfoDao().loadAll()) if (!"1".equals(h.getSubmit())) return false;
        for (DayDataInfo d : db().getDayDataInfoDao().loadAll()) if (!"1".equals(d.getSubmit())) return false;
        for (SleepInfo s : db().getSleepInfoDao().loadAll()) if (!"1".equals(s.getSubmit())) return false;
        for (JumpInfo j : db().getJumpInfoDao().loadAll()) if (!"1".equals(j.getSubmit())) return false;
        return true;
    }

    // ------------------------------------------------------------------ 1. connect a band

    @Test
    public void connectABandFromTheHomeTab() throws Exception {
        JobSupport.login("13800000003", "123456");
        // B7_0001 has the strongest signal (-30) yet must not be listed. The other two are
        // expected in signal order: -40 before -80.
        new FakeBand("B7_0001", "C8:0F:10:00:03:07", -30, true);
        new FakeBand("SB-FAR", "C8:0F:10:00:03:02", -80, true);
        new FakeBand("SB-NEAR", "C8:0F:10:00:03:01", -40, true);
        MainActivity home = launch();
        click(home, R.id.ll_sport); // no band saved: the dialog offers to connect one
        // The button is clicked on the latest dialog, the one the tap on ll_sport opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_connect).performClick();
        DeviceListActivity list = next(DeviceListActivity.class);
        // The list screen asked for the scanning service; running it fills the list.
        runServices();
        assertEquals("取消搜索", text(list, R.id.btn_search));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_avl).getVisibility());
        assertEquals(Arrays.asList("SB-NEAR", "SB-FAR"), names(list, R.id.swipe_target)); // by signal, no B7
        // The first tap stops the search and the second starts it again, and that new start needs
        // another runServices.
        click(list, R.id.btn_search);
        assertEquals("开始搜索", text(list, R.id.btn_search));
        click(list, R.id.btn_search);
        runServices();
        assertEquals("取消搜索", text(list, R.id.btn_search));

        // Row 0 is SB-NEAR, the strongest band listed. Tapping it stops the search, as the button
        // text shows.
        rows(list.findViewById(R.id.swipe_target)).get(0).performClick();
        idle();
        assertEquals("开始搜索", text(list, R.id.btn_search));
        JobSupport.waitUntil("the band connected", () -> BlueTouchConnectService.IsConnection);
        // Once connected, the app opens the sport state screen, finishes the list, saves the MAC
        // and reports the band to the server, which is checked through index/devinfo.
        assertEquals(SportStateActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals("C8:0F:10:00:03:01", SPUtils.getString(app, "device", null));
        assertTrue(ask("index/devinfo").contains("\"mac\":\"C8:0F:10:00:03:01\",\"equipment\":\"SB-NEAR\""));
        ask("index/solutions");
    }

    @Test
    public void aConnectDialogClosedWithBackOpensNothingWhenABandConnectsLater() throws Exception {
        JobSupport.login("13800000003", "123456");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(launch(), R.id.ll_sport); // no band saved: the dialog offers to connect one
        // cancel() closes the dialog the way back does, not through its buttons.
        ShadowDialog.getLatestDialog().cancel(); // closed with back
        SPUtils.saveString(app, "device", "C8:0F:10:00:03:06");
        SPUtils.saveString(app, "deviceName", "SB-6");
        // home is the screen launch stored two lines up; the saved band now takes the saved-band
        // path.
        click(home, R.id.ll_sport);
        runServices();
        new FakeBand("SB-6", "C8:0F:10:00:03:06", -50, true);
        JobSupport.waitUntil("the band connected", () -> BlueTouchConnectService.IsConnection);
        // A connection that comes after the dialog was cancelled must start no screen.
        assertNull(nextIntent());
        ask("index/solutions");
    }

    @Test
    public void aBandThatDoesNotAnswerTimesOut() throws Exception {
        JobSupport.login("13800000003", "123456");
        // Created with false, so it is listed but never answers the connection, unlike the other
        // bands.
        new FakeBand("SB-MUTE", "C8:0F:10:00:03:09", -40, false);
        // The list screen is built directly; no launch or login screen is needed for binding.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        runServices();
        // The first tap runs with the server out of reach, so the binding request fails before any
        // connecting starts.
        JobSupport.offline(() -> rows(list.findViewById(R.id.swipe_target)).get(0).performClick());
        assertEquals("网络请求异常", ShadowToast.getTextOfLatestToast()); // the binding failed: no spinner left
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second tap runs with the server back. isVerif turns true once the binding has passed
        // and the connection attempt begins.
        rows(list.findViewById(R.id.swipe_target)).get(0).performClick();
        JobSupport.waitUntil("the binding", () -> BlueTouchConnectService.isVerif);
        // 12 s of looper time run the delayed tasks, and the test expects the timeout toast within
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("连接超时,请重试或重启蓝牙", ShadowToast.getTextOfLatestToast());
        assertFalse(BlueTouchConnectService.IsConnection);
        assertNull(nextIntent());
        ask("index/solutions");
    }

    // ------------------------------------------------------------------ 2. reconnect

    @Test
    public void aSavedBandIsConnectedWhenSeenAndAfterItDrops() throws Exception {
        JobSupport.login("13800000002", "123456");
        FakeBand band = connectSaved(NAME, ADDRESS);
        click(home, R.id.ll_sport);
        assertEquals(SportStateActivity.class.getName(), nextIntent().getComponent().getClassName());

        // Connect broadcasts so far, so the wait below detects only the reconnection after this
        // drop.
        int connects = broadcasts("device_connecte_and_notify_ok");
        band.drop();
        assertFalse(BluetoothLeService.getInstance().isConnectedDevice());
        JobSupport.waitUntil("the band connected again", () -> broadcasts("device_connecte_and_notify_ok") > connects);
        assertTrue(BlueTouchConnectService.IsConnection && BluetoothLeService.getInstance().isConnectedDevice());

        // the reconnect loop's 14 s pause passes while the band is connected; then it drops again
        Thread loop = ReflectionHelpers.getField(services.get(BlueTouchConnectService.class.getName()).get(), "authConnect");
        // A thread sleeping through its pause reports TIMED_WAITING; RUNNABLE means the pause is
        // over.
        JobSupport.waitUntil("the loop's pause", () -> loop.getState() == Thread.State.RUNNABLE);
        Thread.sleep(2000); // the loop runs on while connected, long enough to be compiled
        int again = broadcasts("device_connecte_and_notify_ok");
        band.drop();
        JobSupport.waitUntil("the band connected after the second drop", () -> broadcasts("device_connecte_and_notify_ok") > again);
        assertTrue(BlueTouchConnectService.IsConnection && BluetoothLeService.getInstance().isConnectedDevice());
    }

    @Test
    public void aSavedBandSeenWithoutItsNameIsConnected() throws Exception {
        JobSupport.login("13800000002", "123456");
        // null means the band advertises no name, so the equipment name the server gets can only
        // come from the saved deviceName.
        connectSaved(NAME, ADDRESS, null);
        assertTrue(ask("index/devinfo").contains("\"equipment\":\"" + NAME + "\""));
    }

    // ------------------------------------------------------------------ 3. sync

    @Test
    public void syncBringsTheBandsRecordsToTheServerOnce() throws Exception {
        SaplingServer server = JobSupport.server();
        // The server object lives across tests (JobSupport keeps it static), which is why the
        // finally block sets control back to "0".
        server.set("control", "1"); // the server sets the band's menus
        try {
            JobSupport.login("13800000002", "123456");
            FakeBand band = wear(connectSaved(NAME, ADDRESS));
            // Calls made before this point belong to the login and the connection; only later
            // calls count as the sync's.
            int from = server.calls().size();
            runServices(); // HeartRateService and HeartRateHistoryService, started on connecting
            JobSupport.waitUntil("the band's clock set", () -> !band.received(0x01).isEmpty());
            // Also waiting for lesson/xinlvone keeps the empty-table case of allSubmitted from
            // ending the wait too early.
            JobSupport.waitUntil("the uploads", () -> allSubmitted() && server.calls().contains("lesson/xinlvone"));
            List<String> calls = server.calls().subList(from, server.calls().size());
            assertTrue(calls.toString(), calls.containsAll(Arrays.asList("index/lanya_menu", "lesson/last_xinlv",
                    "lesson/sport", "lesson/xinlvone", "lesson/sport_step", "lesson/sleep", "lesson/skip_data",
                    "lesson/quiet_rate", "lesson/quiet_rate_data")));
            List<byte[]> menu = band.received(0x04); // read, then the server's menus written
            assertTrue(Arrays.equals(new byte[]{1, (byte) 0xFF, (byte) 0xFF, 0, 0}, menu.get(menu.size() - 1)));
            // 28 slots for yesterday plus 1 for today, as set up in wear.
            assertEquals(29, db().getHeartDataInfoDao().count());
            assertEquals(1, db().getJumpInfoDao().count());

            // 设备管理 → 同步: nothing new, nothing sent again
            DeviceManageActivity manage = openDeviceManagement();
            // From here on, only the calls of the second sync are checked.
            int second = server.calls().size();
            click(manage, R.id.ll_device_synch);
            runServices();
            // A second clock write marks the start of the second sync on the band.
            JobSupport.waitUntil("the second sync", () -> band.received(0x01).size() == 2);
            JobSupport.waitUntil("数据同步完成", () -> { // posted 5 s on from a thread of DeviceManageActivity's
                // Each check moves looper time on by 5 s, so the delayed toast comes within a few
                // turns of the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return "数据同步完成".equals(ShadowToast.getTextOfLatestToast());
            });
            // Remaining requests are answered before the calls list is read, so it is complete.
            JobSupport.answered();
            // a sleep record the band hands over again is marked unsent again (SleepDataRequestUtils.saveSleepData)
            List<String> again = server.calls().subList(second, server.calls().size());
            for (String call : again) {
                // Calls outside lesson/ are allowed; of the lesson/ uploads, only the sleep upload
                // may repeat.
                assertTrue(again.toString(), !call.startsWith("lesson/") || call.equals("lesson/sleep"));
            }
        } finally {
            // Restored even when an assertion fails, so later tests see the server setting the
            // menus again.
            server.set("control", "0");
        }
    }

    private SettingUserActivity openSettings() throws Exception {
        click(home, R.id.tv_home_tab3);
        // The 我的 tab's content appears after the switch, so iv_user_setting is not there until
        // then.
        JobSupport.waitUntil("the 我的 tab", () -> home.findViewById(R.id.iv_user_setting) != null);
        click(home, R.id.iv_user_setting);
        return next(SettingUserActivity.class);
    }

    private DeviceManageActivity openDeviceManagement() throws Exception {
        click(openSettings(), R.id.ll_setting_device);
        DeviceManageActivity manage = next(DeviceManageActivity.class);
        // The tv_next text turns to unbinding once the server's answer about the bound band has
        // arrived.
        JobSupport.waitUntil("the bound band", () -> "解除绑定".equals(text(manage, R.id.tv_next)));
        return manage;
    }

    @Test
    public void uploadsTheServerRefusesAreSentAtTheNextSync() throws Exception {
        String stale = JobSupport.login("13800000003", "123456");
        // The second login replaces the first token on the server, so stale is refused (402) from
        // here on.
        String token = JobSupport.login("13800000003", "123456");
        SPUtils.saveString(app, "token", stale); // replaced by the newer login: the server refuses it (402)
        // The band holds a day, a sleep and a jump record but no heart slots: three uploads, hence
        // three refusals.
        FakeBand band = new FakeBand("SB-5", "C8:0F:10:00:03:05", -50, true).addDay(day(0), 100, 1, 1, 1, 1, 1, 1)
                .addSleep(day(-1), new int[144]).addJump(System.currentTimeMillis() / 1000 - 600, 50, 30, 1, 100);
        // The band is connected directly through BluetoothLeService, without any screen.
        app.startService(new Intent(app, BluetoothLeService.class));
        runServices();
        BluetoothLeService.getInstance().connect(new LocalDeviceEntity("SB-5", "C8:0F:10:00:03:05", -50, null));
        app.startService(new Intent(app, HeartRateHistoryService.class));
        runServices();
        JobSupport.waitUntil("three refusals", () -> broadcasts(REFUSED) == 3);
        assertEquals(1, db().getDayDataInfoDao().count());
        assertEquals(1, db().getSleepInfoDao().count());
        assertEquals(1, db().getJumpInfoDao().count());
        assertFalse(allSubmitted());
        // A single clock write: one sync ran, and the refusals did not start another.
        assertEquals(1, band.received(0x01).size());

        // With the valid token back, restarting HeartRateHistoryService syncs again and resends
        // what was kept unsent.
        SPUtils.saveString(app, "token", token);
        app.startService(new Intent(app, HeartRateHistoryService.class));
        runServices();
        JobSupport.waitUntil("the uploads", WristbandJobsTest::allSubmitted);
        // Still 3: the resent uploads were accepted, so no new refusal was broadcast.
        assertEquals(3, broadcasts(REFUSED));
    }

    @Test
    public void theSyncReadsTheBandWhileTheNetworkIsDown() throws Exception {
        JobSupport.login("13800000003", "123456");
        new FakeBand("SB-6", "C8:0F:10:00:03:06", -50, true).addDay(day(0), 100, 1, 1, 1, 1, 1, 1);
        app.startService(new Intent(app, BluetoothLeService.class));
        runServices();
        BluetoothLeService.getInstance().connect(new LocalDeviceEntity("SB-6", "C8:0F:10:00:03:06", -50, null));
        // Set directly, not through offline, because offline would run answered() inside the try;
        // the finally block restores the URL through JobSupport.server().
        System.setProperty("sapling.server", JobSupport.UNREACHABLE);
        try {
            app.startService(new Intent(app, HeartRateHistoryService.class));
            runServices();
            // The day record must reach the database even though every request fails.
            JobSupport.waitUntil("the band's day record", () -> db().getDayDataInfoDao().count() == 1);
        } finally {
            JobSupport.server();
        }
    }

    /** a slot of heart data as the sync stores it, not yet processed or sent */
    private static void storeHeart(String date, int slot, String data) {
        // The start is the end of the slot before; the timestamp is parsed from the date plus that
        // start, so queries by day and time find the row.
        String start = DataUtils.getTime(slot - 1);
        db().getHeartDataInfoDao().insert(new HeartDataInfo(null, date, slot, start, DataUtils.getTime(slot),
                Long.parseLong(Utils.FormateStringDateAndTimeToLong(date + " " + start)), data, 0, "0", "0"));
    }

    /** waits without running the main looper, where the app's answers stay queued */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Unlike waitUntil, the main looper is never run here, so answers from OkHttp stay queued
        // until the test runs them. It fails after 20 s.
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    @Test
    public void aDayWithoutItsRestingRateHoldsUpNoOther() throws Exception {
        JobSupport.register("13700200011");
        JobSupport.login("13700200011", "123456");
        // day(-2) gets no resting-rate row, while day(-1) gets one below.
        storeHeart(day(-2), 33, "60,60,"); // its resting rate is asked while the network is down
        storeHeart(day(-1), 33, "60,60,");
        db().getHeartQuietInfoDao().insert(new HeartQuietInfo(null, day(-1), 60));
        idle();
        System.setProperty("sapling.server", JobSupport.UNREACHABLE);
        // Called with the server out of reach, so the requests it sends fail.
        HeartDataSubmit.getInstans(app).solveData();
        // The main looper no longer being idle means the failed answer has been posted and is
        // waiting.
        await(() -> !shadowOf(Looper.getMainLooper()).isIdle()); // the failure is in
        // The server is back before that failure runs, so the requests that follow it can succeed.
        JobSupport.server();
        // All rows end up sent, the day(-1) slot included, even though day(-2) had no resting rate
        // when first asked.
        JobSupport.waitUntil("the upload", WristbandJobsTest::allSubmitted);
    }

    @Test
    public void heartDataStoredWhileAnUploadIsOnItsWayIsSentLater() throws Exception {
        SaplingServer server = JobSupport.server();
        JobSupport.register("13700200020");
        JobSupport.login("13700200020", "123456");
        db().getHeartQuietInfoDao().insertInTx(new HeartQuietInfo(null, day(-2), 60), new HeartQuietInfo(null, day(-1), 60));
        storeHeart(day(-1), 33, "60,60,");
        int before = Collections.frequency(server.calls(), "lesson/last_xinlv");
        // -1 while any call is still running; otherwise the number of lesson/last_xinlv calls
        // since the test began, e.g. 1 after the first solveData's question has been answered.
        Callable<Integer> asked = () -> InternetInterface.client.dispatcher().runningCallsCount() > 0 ? -1
                : Collections.frequency(server.calls(), "lesson/last_xinlv") - before;
        HeartDataSubmit.getInstans(app).solveData(); // asks the server for its last time first
        await(() -> asked.call() == 1);
        storeHeart(day(-2), 33, "60,60,");
        HeartDataSubmit.getInstans(app).solveData(); // again, as the band's last slot comes in
        await(() -> asked.call() == 2);
        // Only one queued task runs, so the test controls which answer lands between the stores.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first answer: the two slots go up
        storeHeart(day(-1), 34, "60,60,"); // the band hands over one more
        shadowOf(Looper.getMainLooper()).runOneTask(); // the second answer, with the upload on its way
        JobSupport.answered();
        // Exactly one row is unsent: the slot stored while the upload was on its way, which
        // neither answer marked as sent.
        assertEquals(1, db().getHeartDataInfoDao().queryBuilder().where(HeartDataInfoDao.Properties.Submit.eq("0")).count());
    }

    private int broadcasts(String action) {
        int n = 0;
        // Counts every broadcast with this action since the test began.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) n++;
        return n;
    }

    // ------------------------------------------------------------------ 4. sport state

    @Test
    public void sportStateShowsTheBandsHeartRate() throws Exception {
        JobSupport.login("13800000003", "123456");
        FakeBand band = wear(connectSaved("SB-4", "C8:0F:10:00:03:04"));
        runServices();
        // Today's resting-rate row is written by the sync; the sport screen reads it, as shown by
        // the resting rate asserted later.
        JobSupport.waitUntil("today's resting heart rate", () -> db().getHeartQuietInfoDao().queryBuilder()
                .where(HeartQuietInfoDao.Properties.Time.eq(day(0))).count() == 1);
        // the history chart takes today's samples up to now in 10-minute steps: before 0:10 only the first (130);
        // from 0:10 on also 0:00-0:10 (129 on average, lowest 50)
        boolean late;
        SportStateActivity sport;
        do {
            late = afterTen();
            click(home, R.id.ll_sport);
            sport = next(SportStateActivity.class);
        } while (late != afterTen()); // 0:10 passed meanwhile: open it again
        assertEquals("最高心率:130", text(sport, R.id.tv_heart_max_history));
        // Average from 0:10 on: the values up to now average 129 once the 50s of the last 60
        // values are included.
        assertEquals("平均心率：" + (late ? 129 : 130), text(sport, R.id.tv_heart_average_history));
        assertEquals("最低心率:" + (late ? 50 : 130), text(sport, R.id.tv_heart_min_history));

        band.sendHeartRate(85);
        idle();
        // Read after idle, since the app posts the live value to the main thread.
        assertEquals("即刻心率:85", text(sport, R.id.tv_heart_now)); // the live chart's newest value
        assertEquals("85bpm", ReflectionHelpers.getField(sport.findViewById(R.id.waveView), "progressText"));
        assertEquals("安静心率：60", text(sport, R.id.tv_heart_quit_now));
        assertTrue(text(sport, R.id.tv_sport_msg).startsWith("恭喜您进入了低强度运动状态"));
        band.sendHeartRate(95); // moderate from 90 (1.5 x 60): the ball fills against that
        idle();
        assertTrue(text(sport, R.id.tv_sport_msg).startsWith("恭喜您进入了中强度运动状态"));
        // At 95 the progress is already full at 100.
        assertEquals(100, (int) ReflectionHelpers.<Integer>getField(sport.findViewById(R.id.waveView), "progress"));

        click(sport, R.id.tv_spore_state);
        JobSupport.waitUntil("the explanation", () -> ShadowDialog.getLatestDialog() instanceof PromptDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText()
                .toString().startsWith("有效运动"));
        click(sport, R.id.iv_calendar);
        next(DataUserActivity.class);
        click(sport, R.id.tv_tab_2);
        // Fragment 1 is the one for the second tab, tv_tab_2.
        Fragment rope = sport.getSupportFragmentManager().getFragments().get(1);
        assertTrue(rope instanceof RopeSkippRankFragment && rope.isVisible());
        ask("index/solutions");
    }

    @Test
    public void theHistoryShowsTheDaysOwnHighestAndLowest() throws Exception {
        JobSupport.login("13800000003", "123456");
        // One slot of two 75s, so the highest and lowest must both be 75.
        storeHeart(day(0), 1, "75,75,");
        SportStateActivity sport = Robolectric.buildActivity(SportStateActivity.class).setup().get();
        assertEquals("最高心率:75", text(sport, R.id.tv_heart_max_history));
        assertEquals("最低心率:75", text(sport, R.id.tv_heart_min_history));
    }

    private static boolean afterTen() {
        Calendar c = Calendar.getInstance();
        // True from 0:10 local time onward, e.g. 00:09 gives false, while 00:10 and 01:00 give
        // true.
        return c.get(Calendar.HOUR_OF_DAY) > 0 || c.get(Calendar.MINUTE) >= 10;
    }

    // ------------------------------------------------------------------ 5. device management

    @Test
    public void deviceManagementUnbindsTheBandAndSearchesForOne() throws Exception {
        JobSupport.login("13800000002", "123456");
        connectSaved(NAME, ADDRESS);
        DeviceManageActivity manage = openDeviceManagement();
        assertEquals(NAME, text(manage, R.id.tv_device_name));
        // Unbinding clears the saved address, drops the link and empties the MAC on the server,
        // each checked below.
        click(manage, R.id.tv_next); // 解除绑定
        JobSupport.waitUntil("the unbinding", () -> "搜索设备".equals(text(manage, R.id.tv_next)));
        assertEquals("您还未绑定手环", text(manage, R.id.tv_device_name));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(BluetoothLeService.getInstance().isConnectedDevice());
        assertNull(SPUtils.getString(app, "device", null));
        assertTrue(ask("index/devinfo").contains("\"mac\":\"\""));

        click(manage, R.id.tv_next); // 搜索设备
        Intent search = nextIntent();
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, search).setup().get();
        runServices();
        rows(list.findViewById(R.id.swipe_target)).get(0).performClick();
        JobSupport.waitUntil("the band connected", () -> BlueTouchConnectService.IsConnection);
        assertTrue(list.isFinishing());
        // The list finishes without starting a screen, returning to device management.
        assertNull(nextIntent()); // back to device management
        // The list's result is delivered to manage by hand, since the two activities were built
        // separately.
        shadowOf(manage).receiveResult(search, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        JobSupport.waitUntil("the band bound again", () -> NAME.equals(text(manage, R.id.tv_device_name)));
    }

    // ------------------------------------------------------------------ 6. visual settings

    @Test
    public void visualSettingsReadAndWriteTheBandsMenus() throws Exception {
        JobSupport.login("13800000002", "123456");
        SettingUserActivity settings = Robolectric.buildActivity(SettingUserActivity.class).setup().get();
        // Settings opened before any band is connected or any menu rule is known.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_setting_view).getVisibility()); // no band, no rule yet
        FakeBand band = connectSaved(NAME, ADDRESS);
        band.setMenu(new byte[]{(byte) 0xA0, 0, 0, 0}, new byte[]{(byte) 0xF0, 0, 0, 0}); // menus 1-4; 1 and 3 on
        // With control still "0", the server leaves the menus to the user, which makes the row in
        // settings visible.
        runServices(); // the sync on connecting learns from the server that the user sets the menus (control 0)
        // DefaultUtils holds the menu rule once the sync has fetched it.
        JobSupport.waitUntil("the menu rule", () -> DefaultUtils.getInstans().getBean() != null);
        settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_setting_view).getVisibility());
        click(settings, R.id.ll_setting_view);
        BleViewSettingActivity menus = next(BleViewSettingActivity.class);
        idle();
        List<View> rows = rows(menus.findViewById(R.id.recy_view));
        String shown = "";
        // Each of the first five rows gives its name, + or - for checked, and an x when the box is
        // disabled.
        for (View row : rows.subList(0, 5)) {
            CheckBox box = row.findViewById(R.id.cb_view_status);
            shown += ((TextView) row.findViewById(R.id.tv_view_name)).getText() + (box.isChecked() ? "+" : "-")
                    + (box.isEnabled() ? " " : "x ");
        }
        assertEquals("界面1+ 界面2- 界面3+ 界面4- 界面5-x ", shown);
        // Unchecking row 1 writes the menus to the band at once; the last 0x04 write is checked.
        rows.get(1).findViewById(R.id.cb_view_status).performClick();
        List<byte[]> sent = band.received(0x04);
        assertTrue(Arrays.equals(new byte[]{1, (byte) 0xE0, 0, 0, 0}, sent.get(sent.size() - 1)));
    }

    // ------------------------------------------------------------------ 7. the Bluetooth test screen

    @Test
    public void theBluetoothTestScreenConnectsTheTappedBand() throws Exception {
        // No login: this test screen connects without the server.
        new FakeBand("B7_0002", "C8:0F:10:00:07:07", -30, true);
        new FakeBand("SB-MUTE", "C8:0F:10:00:07:09", -40, false);
        new FakeBand("SB-7", "C8:0F:10:00:07:01", -60, true);
        Activity screen = Robolectric.buildActivity(com.pridatec.sapling.activity.test.MainActivity.class).setup().get();
        runServices();
        // Rows show name, MAC and signal in dBm. B7_0002 is left out, and the rest are in signal
        // order.
        assertEquals(Arrays.asList("SB-MUTE  C8:0F:10:00:07:09  -40dBm", "SB-7  C8:0F:10:00:07:01  -60dBm"),
                names(screen, R.id.Recycler_view));
        rows(screen.findViewById(R.id.Recycler_view)).get(0).performClick();
        // Row 0 is SB-MUTE, which never answers, so 12 s of looper time lead to the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
        rows(screen.findViewById(R.id.Recycler_view)).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(BluetoothLeService.getInstance().isDeviceConnected(new LocalDeviceEntity(null, "C8:0F:10:00:07:01", 0, null)));
        // The timeout toast is the only one shown, so connecting SB-7 showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
