/*
 * Drives the home tab through Robolectric against a live server, logging in with fixed or freshly
 * registered phone numbers and then clicking through screens. Many checks compare the screen with
 * what the server returns, either through JobSupport.post or by fetching the growth page URL
 * directly. Each test reaches the launcher through home or its own steps, which set the shared
 * main and token fields that later steps read. Screens the app starts are usually taken up with
 * open, and results are handed back by hand with receiveResult. Polls through JobSupport.waitUntil
 * wait for network-driven changes before anything is asserted.
 */
package com.pridatec.sapling.health;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.post;
import static com.pridatec.sapling.JobSupport.register;
import static com.pridatec.sapling.JobSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridatec.mclibrary.activity.VersionUpdateActivity;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.views.pickerview.LoopView;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.WebActivity;
import com.pridatec.sapling.activity.health.BindNoIdActivity;
import com.pridatec.sapling.activity.health.BindWithIdActivity;
import com.pridatec.sapling.activity.health.DeviceListActivity;
import com.pridatec.sapling.activity.health.SelectSchoolActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.sport.BoneAgeTestActivity;
import com.pridatec.sapling.activity.sport.BoneDownLoadActivity;
import com.pridatec.sapling.activity.sport.SportDetailsActivity;
import com.pridatec.sapling.activity.user.IntegralUserActivity;
import com.pridatec.sapling.bean.HealthListInfo;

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
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The home tab's jobs (home page, growth evaluation binding, bone age, sport state entry, sharing), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Set by home and by each test that opens the launcher itself, and read by later steps such as
     * the points navigation.
     */
    private MainActivity main;
    /**
     * Session token from the last home call, passed to JobSupport.post to query the server as the
     * same user.
     */
    private String token;

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    /** logs in, starts the launcher and waits for the home tab's data */
    private View home(String phone) throws Exception {
        // Login comes first, so the guide and launcher screens start with a session.
        token = JobSupport.login(phone, "123456");
        Robolectric.buildActivity(GuideActivity.class).setup();
        main = open(MainActivity.class).get();
        final RecyclerView list = view(main, R.id.swipe_target);
        // The adapter is only set once the home request has answered, so a non-null adapter means
        // the home data arrived.
        JobSupport.waitUntil("home page", () -> list.getAdapter() != null);
        // The decor root is returned so callers can click any home view, such as the header
        // entries, by id.
        return main.findViewById(R.id.ll_header_ce).getRootView();
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype, and a wrong type
     * fails at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    /** picks a birthday in 2016 on the DatePickerDialog the field opens */
    private static void birthday(Activity a) {
        click(a.getWindow().getDecorView(), R.id.et_user_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LoopView) picker.findViewById(R.id.loop_year)).setCurrentItem(2016 - 1970);
        picker.findViewById(R.id.tx_finish).performClick();
        String birth = text(a.getWindow().getDecorView(), R.id.et_user_birthday);
        assertTrue(birth, birth.matches("2016-\\d{2}-\\d{2}"));
        // Runs queued main-thread tasks so the chosen date settles before the caller submits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the page the growth screen (WebActivity) loads */
    private static String growPage() throws Exception {
        WebActivity web = open(WebActivity.class).get();
        assertEquals("生长发育评价", text(web.getWindow().getDecorView(), R.id.tv_title));
        // Robolectric's WebView records the URL but renders nothing, so the page is fetched again
        // with a separate OkHttp client and its text is returned for content checks.
        String url = shadowOf((android.webkit.WebView) view(web, R.id.wbview)).getLastLoadedUrl();
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void homePageShowsBannersAndHotCourses() throws Exception {
        home("13800000003");
        HealthListInfo server = JsonPraise.jsonToObj(post("index/index", "token", token), HealthListInfo.class);
        // The banner's pager is the first child of the banner container, and its page count must
        // match the server's banner list.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(server.data.banner.size(), banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        final ImageView page = (ImageView) banner.getChildAt(0);
        JobSupport.waitUntil("banner picture", () -> page.getDrawable() != null);
        // Advancing the main clock by 4100 ms must move the banner from page 0 to page 1. That
        // holds when the auto-turn interval is at most 4100 ms and more than 2050 ms, so exactly
        // one turn happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, banner.getCurrentItem());
        RecyclerView list = view(main, R.id.swipe_target);
        // The row at position 1 must show the first hot course, so position 0 holds something
        // other than a course.
        final View item = list.getLayoutManager().findViewByPosition(1);
        final HealthListInfo.DataBean.RemenBean first = server.data.remen.get(0);
        assertEquals(first.title, text(item, R.id.tv_title));
        // The count line is the server's participant number followed by a fixed suffix.
        assertEquals(first.xuexi + "人已参加", text(item, R.id.tv_num));
        JobSupport.waitUntil("course picture", () -> ((ImageView) item.findViewById(R.id.iv_pic)).getDrawable() != null);
        click(item, R.id.ll_view);
        final SportDetailsActivity details = open(SportDetailsActivity.class).get();
        JobSupport.waitUntil("course details", () -> first.title.equals(text(details.getWindow().getDecorView(), R.id.tv_class_title)));
    }

    @Test
    public void unboundStudentBindsWithClassIdThenGoesStraightToGrowth() throws Exception {
        // A newly registered number has no student bound yet, so the header leads to the binding
        // screen.
        register("13800008101");
        click(home("13800008101"), R.id.ll_header_ce);
        BindWithIdActivity bind = open(BindWithIdActivity.class).get();
        // Submitting the empty form must be refused locally with a toast before any request.
        click(bind.getWindow().getDecorView(), R.id.tv_bind_submit);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((TextView) bind.findViewById(R.id.et_user_class_id)).setText("XX0000");
        ((TextView) bind.findViewById(R.id.et_user_name)).setText("新同学");
        click(bind.getWindow().getDecorView(), R.id.rb_sex_girl);
        birthday(bind);
        click(bind.getWindow().getDecorView(), R.id.tv_bind_submit);
        JobSupport.waitUntil("refusal", () -> "班级ID不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A class id the server rejects keeps the binding screen open so the user can correct it.
        assertFalse(bind.isFinishing());
        ((TextView) bind.findViewById(R.id.et_user_class_id)).setText("YG1102");
        click(bind.getWindow().getDecorView(), R.id.tv_bind_submit);
        // The screen finishing is the sign that the server accepted the binding.
        JobSupport.waitUntil("binding", bind::isFinishing);
        String page = growPage();
        assertTrue(page, page.contains("姓名：新同学") && page.contains("性别：女") && page.contains("班级：一年级2班"));

        // Logging in again and tapping the same header must lead to the growth page, showing the
        // binding was stored on the server.
        click(home("13800008101"), R.id.ll_header_ce);
        assertTrue(growPage().contains("姓名：新同学"));
    }

    @Test
    public void withoutClassIdBindsBySchoolGradeAndClass() throws Exception {
        register("13800008102");
        click(home("13800008102"), R.id.ll_header_ce);
        BindWithIdActivity withId = open(BindWithIdActivity.class).get();
        click(withId.getWindow().getDecorView(), R.id.tv_bind_no_id);
        BindNoIdActivity bind = open(BindNoIdActivity.class).get();
        View v = bind.getWindow().getDecorView();
        // Grade cannot be chosen before a school, so the toast is expected and nothing is picked.
        click(v, R.id.et_user_grade);
        assertEquals("请先选择所在学校", ShadowToast.getTextOfLatestToast());
        pick(bind, R.id.et_user_school, "育才", "育才小学");
        pick(bind, R.id.et_user_grade, null, "三年级");
        pick(bind, R.id.et_user_class, null, "三年级1班");
        // School, grade and class alone are not enough; name and birthday are still required.
        click(v, R.id.tv_bind_submit);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        ((TextView) bind.findViewById(R.id.et_user_name)).setText("小新");
        birthday(bind);
        click(v, R.id.tv_bind_submit);
        JobSupport.waitUntil("binding", bind::isFinishing);
        String page = growPage();
        assertTrue(page, page.contains("姓名：小新") && page.contains("班级：三年级1班"));
    }

    /** opens SelectSchoolActivity from the field, searches when given, picks the entry and hands it back */
    private void pick(BindNoIdActivity bind, int field, String search, String name) throws Exception {
        click(bind.getWindow().getDecorView(), field);
        // The started intent is kept so the picker's result can later be routed back to the same
        // request.
        Intent intent = shadowOf(bind).getNextStartedActivity();
        final SelectSchoolActivity select = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        final RecyclerView list = view(select, R.id.recy_view);
        if (search != null) {
            // The full list must have more than one entry first, so a search that narrows it to
            // exactly one is observable.
            JobSupport.waitUntil("schools", () -> list.getAdapter().getItemCount() > 1);
            ((TextView) select.findViewById(R.id.et_search)).setText(search);
            click(select.getWindow().getDecorView(), R.id.tv_search);
            JobSupport.waitUntil("search", () -> list.getAdapter().getItemCount() == 1);
        }
        JobSupport.waitUntil("list", () -> list.getAdapter().getItemCount() > 0);
        // Idling lays out the rows so findViewByPosition can return the first one.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(name, text(row, R.id.tv_content));
        row.findViewById(R.id.tv_content).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not deliver results between the two screens itself, so the picker's
        // code and data are handed to the binding screen by hand.
        shadowOf(bind).receiveResult(intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(name, text(bind.getWindow().getDecorView(), field));
    }

    @Test
    public void leavingTheHomeScreenEndsItsBandListener() throws Exception {
        JobSupport.login("13800000003", "123456");
        Robolectric.buildActivity(GuideActivity.class).setup();
        ActivityController<MainActivity> screen = open(MainActivity.class);
        // The launcher's startup requests are allowed to finish before the receiver count is
        // checked and the screen is destroyed.
        JobSupport.answered();
        Intent connected = new Intent("device_connecte_and_notify_ok");
        // Exactly one receiver must be registered for the band-connected action while the launcher
        // is alive.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connected).size());
        screen.pause().stop().destroy();
        // After destroy none may remain, so the launcher unregisters what it registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(connected).isEmpty());
    }

    @Test
    public void growthEvaluationIsForStudentsOnly() throws Exception {
        // This account is not a student, so the header must show a refusal dialog instead of a
        // screen.
        click(home("13800000001"), R.id.ll_header_ce);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("学生身份才可查看测评报告", text(d.getWindow().getDecorView(), R.id.tv_dialog_content));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void boneAgePageBuyAndReportDownload() throws Exception {
        click(home("13800000002"), R.id.ll_bone);
        final BoneAgeTestActivity bone = open(BoneAgeTestActivity.class).get();
        final android.webkit.WebView wb = view(bone, R.id.wbview);
        // The page arrives through loadDataWithBaseURL once the server answers, so the wait polls
        // for that call.
        JobSupport.waitUntil("bone age page", () -> shadowOf(wb).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(wb).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("骨龄检测") && html.contains("/uploads/guling/intro.png"));
        click(bone.getWindow().getDecorView(), R.id.tv_service);
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        JobSupport.waitUntil("purchase link", () -> shadowOf(bone).peekNextStartedActivity() != null);
        Intent buy = shadowOf(bone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString(), buy.getDataString().endsWith("/app/webpage/deal?type=2"));

        click(bone.getWindow().getDecorView(), R.id.tv_download);
        BoneDownLoadActivity down = open(BoneDownLoadActivity.class).get();
        final RecyclerView list = view(down, R.id.swipe_target);
        JobSupport.waitUntil("reports", () -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("骨龄检测报告（春季）", text(row, R.id.tv_title));
        assertEquals("下载", text(row, R.id.tv_download));
        click(row, R.id.tv_download);
        Intent get = shadowOf(down).getNextStartedActivity();
        // The download screen is built from the captured intent and finishes when the file is
        // saved, and its result is then passed back by hand.
        final VersionUpdateActivity update = Robolectric.buildActivity(VersionUpdateActivity.class, get).setup().get();
        JobSupport.waitUntil("report download", update::isFinishing);
        shadowOf(down).receiveResult(get, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        // The started intent carries the PDF viewing intent in EXTRA_INTENT, and its file must be
        // non-empty.
        Intent open = shadowOf(down).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        assertTrue(new File(open.getData().getPath()).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        row = list.getLayoutManager().findViewByPosition(0);
        // After a download, the row's label changes from download to view.
        assertEquals("查看", text(row, R.id.tv_download));
        click(row, R.id.tv_download);
        Intent again = shadowOf(down).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A second tap must open the same file URI rather than download again.
        assertEquals(open.getData(), again.getData());
    }

    @Test
    public void sportStateWithoutBandOffersConnectOrBuy() throws Exception {
        View header = home("13800000003");
        // The adapter is enabled before tapping, and the dialog offers connecting or buying a
        // band.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(header, R.id.ll_sport);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        click(d.getWindow().getDecorView(), R.id.bt_connect);
        open(DeviceListActivity.class);
        // The second tap reuses the same dialog object d, so the buy button is clicked on the same
        // instance.
        click(header, R.id.ll_sport);
        click(d.getWindow().getDecorView(), R.id.tv_buy);
        JobSupport.waitUntil("band purchase link", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString(), buy.getDataString().endsWith("/app/webpage/deal?type=1"));
    }

    private static AlertDialog sharePanel(Activity a) throws Exception {
        // The previous latest dialog is remembered so the wait only ends when a new one appears,
        // even when an earlier panel exists.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(a.getWindow().getDecorView(), R.id.iv_title_right);
        JobSupport.waitUntil("share panel", () -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareEarnsPointsShownOnPointsScreen() throws Exception {
        register("13800008103");
        click(home("13800008103"), R.id.ll_bone);
        BoneAgeTestActivity bone = open(BoneAgeTestActivity.class).get();
        AlertDialog panel = sharePanel(bone);
        // Cancelling the panel must report a cancelled share and record no points on the server.
        panel.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户取消了分享", ShadowToast.getTextOfLatestToast());
        assertFalse(post("user/jifen", "token", token).contains("分享"));
        panel = sharePanel(bone);
        // The reopened panel has four choices, with WeChat at index 1, and choosing it must report
        // success.
        assertEquals(4, panel.getListView().getAdapter().getCount());
        assertEquals("微信", panel.getListView().getAdapter().getItem(1));
        shadowOf(panel).clickOnItem(1);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Points are written by the server after the share, so the record is polled until it
        // appears.
        JobSupport.waitUntil("share points", () -> post("user/jifen", "token", token).contains("分享"));
        // The points screen is reached through the third tab's entry, using the launcher kept in
        // main.
        click(main.getWindow().getDecorView(), R.id.tv_home_tab3);
        click(main.getWindow().getDecorView(), R.id.tv_user_integral);
        IntegralUserActivity points = open(IntegralUserActivity.class).get();
        final RecyclerView list = view(points, R.id.swipe_target);
        // Two point rows are expected, and the first must be the share with 2 points.
        JobSupport.waitUntil("points", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("分享", text(row, R.id.tv_title));
        assertEquals("2", text(row, R.id.tv_integral));
    }
}
