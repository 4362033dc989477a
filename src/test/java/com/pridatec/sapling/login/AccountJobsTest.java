/*
 * Drives the account screens end to end under Robolectric, against a SaplingServer handle taken
 * from JobSupport. Each test starts from GuideActivity or builds a screen directly, types into
 * fields and clicks, then checks toasts, the next started activity and whether screens are
 * finishing. The helpers build on each other: toLogin clears the saved token and passes through
 * the guide; codes fills the phone, the picture code and the SMS code with values read back from
 * the server; clickForToast is the step that waits for the app's reply. State is shared across
 * screens through the token and phone kept by SPUtils, and through accounts registered on the
 * server.
 */
package com.pridatec.sapling.login;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.text;
import static com.pridatec.sapling.JobSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.activity.login.ForgetActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.login.LoginActivity;
import com.pridatec.sapling.activity.login.RegisterActivity;
import com.pridatec.sapling.server.SaplingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Start, register, log in and forgotten password, from the launcher through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Server handle for this test, used for its base URL and for the SMS code it issued to a
     * phone.
     */
    private SaplingServer server;

    @Before
    public void setUp() {
        server = JobSupport.server();
    }

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    @Test
    public void startPlaysTheVideoAndLeadsToLoginOrWithATokenToMain() {
        // Both guide buttons must end at the login screen and close the guide; the join button
        // also starts the register screen.
        for (int button : new int[]{R.id.tv_guide_login, R.id.tv_guide_join}) {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            // The guide's background video must be the bundled raw resource, and its state must
            // show that playback was started.
            ShadowVideoView video = shadowOf((VideoView) guide.findViewById(R.id.vv_guide));
            assertTrue(video.getVideoURIString().endsWith("/" + R.raw.bg_video));
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            click(guide, button);
            if (button == R.id.tv_guide_join) open(RegisterActivity.class); // over the login screen
            open(LoginActivity.class);
            assertTrue(guide.isFinishing());
        }
        // A non-empty saved token makes the guide go straight to MainActivity instead of the login
        // screen.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "token", "saved");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void registerMakesAnAccountThatCanLogIn() throws Exception {
        LoginActivity login = toLogin();
        click(login, R.id.ll_login_register);
        RegisterActivity register = open(RegisterActivity.class).get();
        assertEquals("注册", text(register, R.id.tv_title));
        click(register, R.id.tv_agreement);
        WebActivity agreement = open(WebActivity.class).get();
        assertEquals("服务与隐私条款", text(agreement, R.id.tv_title));
        WebView page = (WebView) agreement.findViewById(R.id.wbview);
        // The agreement opens as a web page served from the server's base URL.
        assertEquals(server.url() + "/app/webpage/xieyi", shadowOf(page).getLastLoadedUrl());

        // Sending the SMS code starts the resend countdown, which first reads 60 seconds.
        codes(register, "13700070001");
        assertEquals("60s", text(register, R.id.tv_smscode));
        type(register, R.id.et_pwd, "secret71");
        type(register, R.id.et_confirm_pwd, "secret71");
        // A successful submit shows its message and closes the register screen, which leaves the
        // login screen underneath.
        assertEquals("注册成功", clickForToast(register, R.id.bt_submit));
        assertTrue(register.isFinishing());
        // Advancing the main looper by 60 seconds lets the countdown run out; the finished
        // screen's views can still be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(register, R.id.tv_smscode));

        // Uses the original login screen, so the new account is proven to log in with the password
        // chosen on register.
        logIn(login, "13700070001", "secret71");
        open(MainActivity.class);
    }

    @Test
    public void logInOpensMainAndRemembersThePhoneAWrongPasswordStays() throws Exception {
        LoginActivity login = toLogin();
        // A wrong password shows the error toast and neither starts a screen nor closes the login
        // screen.
        logIn(login, "13800000003", "wrong1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        logIn(login, "13800000003", "123456");
        open(MainActivity.class);
        assertTrue(login.isFinishing());
        // A successful login leaves a token in SPUtils.
        assertFalse(SPUtils.getToken(login).isEmpty());
        // The token is cleared so a new login screen starts as after a logout; its phone field
        // must come from what the login stored.
        SPUtils.saveString(login, "token", "");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000003", text(login, R.id.et_login_phone));
    }

    @Test
    public void forgottenPasswordReplacesTheOldOne() throws Exception {
        // The account is registered on the server first; its starting password is the one refused
        // after the reset below.
        JobSupport.register("13700070002");
        LoginActivity login = toLogin();
        click(login, R.id.tv_login_forget);
        ForgetActivity forget = open(ForgetActivity.class).get();
        codes(forget, "13700070002");
        type(forget, R.id.et_pwd, "new72pw");
        type(forget, R.id.et_confirm_pwd, "new72pw");
        assertEquals("密码已重置，请重新登录", clickForToast(forget, R.id.bt_submit));
        assertTrue(forget.isFinishing());

        // After the reset the old password is refused and only the new one logs in.
        logIn(login, "13700070002", "123456");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(login, "13700070002", "new72pw");
        open(MainActivity.class);
    }

    /** what register and forget refuse, and the SMS code type each asks for */
    @Test
    public void registerAndForgetRefuseWithAMessage() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{RegisterActivity.class, ForgetActivity.class}) {
            // The same steps run on both screens; reg selects the phone and the message each one
            // should give.
            boolean reg = screen == RegisterActivity.class;
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // Seven digits is too short, so the screen refuses before any request is made.
            type(a, R.id.et_phone, "1380000");
            assertEquals("手机号输入错误", clickForToast(a, R.id.tv_smscode));

            // Each case starts on a fresh screen so text typed for the previous case does not
            // carry over.
            a = Robolectric.buildActivity(screen).setup().get();
            String phone = reg ? "13700070003" : "13700070004";
            // Register is given a phone the server already has, forget a phone it does not have
            // yet.
            type(a, R.id.et_phone, reg ? "13800000001" : phone);
            type(a, R.id.et_pivcode, pictureCode(a));
            assertEquals(reg ? "该手机号已注册" : "该手机号未注册", clickForToast(a, R.id.tv_smscode));
            if (!reg) {
                // Registering the phone now lets the forget screen get an SMS code for it in the
                // next case.
                JobSupport.register(phone);
            }
            a = Robolectric.buildActivity(screen).setup().get();
            codes(a, phone);
            // Submitting with only the codes filled in, and no passwords yet, is refused.
            assertEquals("请完善信息", clickForToast(a, R.id.bt_submit));
            type(a, R.id.et_pwd, "pw123456");
            type(a, R.id.et_confirm_pwd, "pw654321");
            assertEquals("密码输入不一致", clickForToast(a, R.id.bt_submit));
            type(a, R.id.et_confirm_pwd, "pw123456");
            // Picks a code that surely differs from the one the server issued: if it issued
            // 000000, 111111 is typed, otherwise 000000.
            type(a, R.id.et_smscode, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
            assertEquals("短信验证码错误", clickForToast(a, R.id.bt_submit));
            // None of the refusals closes the screen.
            assertFalse(a.isFinishing());
        }
    }

    /** phone, picture code (drawn on the screen) and SMS code, as the user fills them in */
    private static void codes(Activity a, String phone) throws Exception {
        // Order matters: the picture code is typed before asking for the SMS code, and the SMS
        // code is then read from the server for this phone.
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pivcode, pictureCode(a));
        assertEquals("验证码已发送", clickForToast(a, R.id.tv_smscode));
        type(a, R.id.et_smscode, JobSupport.server().smsCode(phone));
    }

    private static String pictureCode(final Activity a) throws Exception {
        // The screen keeps the key of its picture code in the private field biao; the server looks
        // up the picture code by that key.
        Field field = a.getClass().getDeclaredField("biao");
        field.setAccessible(true);
        final String biao = (String) field.get(a);
        ImageView shown = (ImageView) a.findViewById(R.id.iv_code);
        // Waits until the picture is drawn, so the screen has its picture code before the code is
        // looked up.
        JobSupport.waitUntil("the picture code", () -> shown.getDrawable() != null);
        return JobSupport.server().imageCode(biao);
    }

    private static LoginActivity toLogin() {
        // An empty token keeps the guide from jumping straight to the main screen.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "token", "");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.tv_guide_login);
        return open(LoginActivity.class).get();
    }

    private static void logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        // The toast text is not checked here; callers check it, or check the next started screen.
        clickForToast(login, R.id.bt_login);
    }

    /** clicks and waits for the message the click leads to */
    static String clickForToast(Activity a, int id) throws Exception {
        // Resetting first means a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        click(a, id);
        JobSupport.waitUntil("a message", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
