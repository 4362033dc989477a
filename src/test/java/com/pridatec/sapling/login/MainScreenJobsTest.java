/*
 * Tests the main screen reached through GuideActivity with an account already logged in on the
 * server, covering the notification prompt, tab switching, daily login points, leaving on a second
 * back press, the update dialog, a session ended elsewhere, logging out and rebuilt screens.
 * main() depends on a token being saved beforehand, which the tests arrange through
 * JobSupport.login; it then advances the main looper so the new screen's posted work runs.
 * dialog() first waits for the app's requests to be answered, then looks through the dialogs
 * Robolectric recorded, newest first. The server's view is read with post and compared with what
 * the screen shows.
 */
package com.pridatec.sapling.login;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.post;
import static com.pridatec.sapling.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.dialog.UpdateDialog;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.login.LoginActivity;
import com.pridatec.sapling.activity.sport.SportStateActivity;
import com.pridatec.sapling.basic.App;
import com.pridatec.sapling.bean.HeartDataInfo;
import com.pridatec.sapling.bean.HeartQuietInfo;
import com.pridatec.sapling.bean.JumpInfo;
import com.pridatec.sapling.bean.SleepInfo;
import com.pridatec.sapling.fragment.HealthDataFragment;
import com.pridatec.sapling.fragment.PersonFragment;
import com.pridatec.sapling.fragment.SportSateFragment;
import com.pridatec.sapling.fragment.SportClassFragment;
import com.pridatec.sapling.sqlite.DaoSession;
import com.pridatec.sapling.views.PromptCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen and logging out, from the launcher with a logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Application context used for system services, the package manager and SPUtils.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    @Test
    public void mainScreenSwitchesTabsRecordsPointsAndLeavesOnBackTwice() throws Exception {
        // A newly registered account is logged in; its token is later used to read the account's
        // points from the server.
        JobSupport.register("13700070005");
        final String token = JobSupport.login("13700070005", "123456");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the main screen must show the prompt that leads to the system
        // settings.
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = main();
        PromptDialog notice = dialog(PromptDialog.class);
        assertEquals("您未选择允许通知权限，导致消息提醒无法显示", says(notice, R.id.tv_dialog_content));
        assertEquals("去设置", says(notice, R.id.btn_dialog_submit));
        notice.findViewById(R.id.btn_dialog_submit).performClick();
        // The prompt's button opens the system's app details page for this package.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.pridatec.sapling", settings.getDataString());

        // The server's points list must eventually hold the daily login entry that opening the
        // main screen earns.
        JobSupport.waitUntil("the login points", () -> post("user/jifen", "token", token).contains("每日登录"));
        int[] tabs = {R.id.tv_home_tab1, R.id.tv_home_tab2, R.id.tv_home_tab3};
        Class<?>[] shown = {HealthDataFragment.class, SportClassFragment.class, PersonFragment.class};
        // The order 1, 2, 0 means every tab is clicked while another tab is shown, ending back on
        // the first.
        for (int i : new int[]{1, 2, 0}) {
            click(main, tabs[i]);
            for (int j = 0; j < 3; j++) {
                // The tab currently shown is disabled and the other two stay enabled.
                assertEquals(i != j, main.findViewById(tabs[j]).isEnabled());
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only the fragment that belongs to the clicked tab is visible.
                assertEquals(f.getClass() == shown[i], f.isVisible());
            }
        }

        // The first back press only shows the toast.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        SecurityManager keep = System.getSecurityManager();
        // This security manager allows every permission but turns System.exit into an exception
        // carrying the status, so the second back press cannot stop the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            fail("the second back should leave the app");
        } catch (SecurityException e) {
            // The app leaves with exit status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous security manager is put back even when the assertion fails.
            System.setSecurityManager(keep);
        }
    }

    /** the update dialog appears only when the server's version differs from the app's; its button downloads */
    @Test
    public void updateOnlyWhenTheVersionsDiffer() throws Exception {
        JobSupport.login("13800000003", "123456");
        main();
        // When the installed version matches the server's, no update dialog is shown.
        assertNull(dialog(UpdateDialog.class));

        // Sets the installed version name to 0.9 through the shadow package manager, so it now
        // differs from the server's 1.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MainActivity main = main();
        UpdateDialog update = dialog(UpdateDialog.class);
        assertEquals("更新至1.0", says(update, R.id.tv_title));
        update.findViewById(R.id.btn_dialog_submit).performClick();
        VersionUpdateActivity download = open(VersionUpdateActivity.class).get();
        // The download screen finishes once the file is saved, then starts the installer.
        JobSupport.waitUntil("the download", () -> download.isFinishing());
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the downloaded apk, which must not be empty.
        assertTrue(install.getData().getPath().endsWith("/sapling-1.0.apk"));
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void loggedInElsewhereShowsTheDialogAndReturnsToLogin() throws Exception {
        String mine = JobSupport.login("13800000003", "123456");
        MainActivity main = main();
        // Logging in again on the server replaces the first session.
        JobSupport.login("13800000003", "123456");
        // Puts the first token back, so the app now sends a token the server has replaced.
        SPUtils.saveString(app, "token", mine);
        // The person tab makes a request with that token, and the reply brings up the dialog.
        click(main, R.id.tv_home_tab3);
        PromptDialog dialog = dialog(PromptDialog.class);
        assertEquals("该账号在其他设备登录，您已退出登录", says(dialog, R.id.tv_dialog_content));
        dialog.findViewById(R.id.btn_dialog_submit).performClick();
        // Idling lets the dialog's button finish the main screen and start the login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        LoginActivity login = open(LoginActivity.class).get();
        assertFalse(login.isFinishing());
        // The login screen shows the phone of the account that was signed out.
        assertEquals("13800000003", text(login, R.id.et_login_phone));
    }

    @Test
    public void logOutEndsTheSessionClearsLocalDataAndReturnsToGuide() throws Exception {
        String token = JobSupport.login("13800000003", "123456");
        DaoSession db = App.getInstance().getDaoSession();
        // One empty row goes into each of the four tables, so the checks below can tell that
        // logging out cleared them.
        db.insert(new SleepInfo());
        db.insert(new HeartDataInfo());
        db.insert(new HeartQuietInfo());
        db.insert(new JumpInfo());
        MainActivity main = main();
        click(main, R.id.tv_home_tab3);
        // Waits until the person tab has shown the user's name before the logout button is used.
        JobSupport.waitUntil("the user's name", () -> !text(main, R.id.tv_user_name).isEmpty());
        click(main, R.id.bt_logout);
        PromptCustomDialog confirm = dialog(PromptCustomDialog.class);
        assertEquals("您确定要退出应用吗？", says(confirm, R.id.tv_dialog_content));
        confirm.findViewById(R.id.btn_dialog_submit).performClick();
        // The saved token becoming empty marks the end of the logout.
        JobSupport.waitUntil("logging out", () -> SPUtils.getToken(app).isEmpty());
        // The server now answers the old token with status 401, so the session ended on the server
        // too.
        assertTrue(post("user/info", "token", token).contains("\"sta\":401"));
        for (Class<?> c : new Class<?>[]{SleepInfo.class, HeartDataInfo.class, HeartQuietInfo.class, JumpInfo.class}) {
            assertTrue(db.loadAll(c).isEmpty());
        }
        assertTrue(main.isFinishing());
        GuideActivity guide = open(GuideActivity.class).get();
        assertFalse(guide.isFinishing());
    }

    /** a screen rebuilt (turned, or its process restarted) shows its first tab alone, over the fragments kept */
    @Test
    public void rebuiltScreensShowOneTab() throws Exception {
        JobSupport.login("13800000003", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SportStateActivity> sport = Robolectric.buildActivity(SportStateActivity.class).setup();
        // Both screens are moved off their first tab before being rebuilt.
        click(main.get(), R.id.tv_home_tab3);
        JobSupport.waitUntil("the user's name", () -> !text(main.get(), R.id.tv_user_name).isEmpty());
        click(sport.get(), R.id.tv_tab_2);
        main.recreate();
        sport.recreate();
        // After recreate each screen shows only its first tab's fragment.
        assertEquals(Arrays.asList(HealthDataFragment.class), shown(main.get()));
        assertEquals(Arrays.asList(SportSateFragment.class), shown(sport.get()));
    }

    private static List<Class<?>> shown(FragmentActivity a) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list are skipped.
            if (f != null && f.isVisible()) shown.add(f.getClass());
        }
        return shown;
    }

    /** from the launcher to the main screen, with the account's token saved */
    private static MainActivity main() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        MainActivity main = open(MainActivity.class).get();
        // Advances the main looper by 2.5 seconds of virtual time so the new screen's posted and
        // delayed tasks run before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return main;
    }

    /** the latest shown dialog of this kind once the app's requests are answered (null if none) */
    private static <T extends Dialog> T dialog(Class<T> kind) throws Exception {
        // Dialogs come from the app's replies, so the requests must be answered before the list is
        // searched.
        JobSupport.answered();
        // Scanning from the end gives the newest dialog of the kind; dialogs that are no longer
        // showing are skipped.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (kind.isInstance(d) && d.isShowing()) {
                return kind.cast(d);
            }
        }
        return null;
    }

    private static String says(Dialog d, int id) {
        // The view under id must be a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
