/*
 * Tests the courses tab and the screens it opens: hot and all course lists with paging and
 * filters, search with its history, course details with rating, favourites and study time, plus
 * the failure paths. setUp registers the fixed PHONE and logs it in, keeping the token so the
 * tests can ask the server directly through post and data and compare its answers with the rows
 * shown. The helpers follow a common pattern: launch and tap go from the launcher to a screen and
 * check which screen started; row, texts and titles read list rows after scrolling each into view;
 * awaitCount and awaitTitles wait for the adapter to change; loadMoreAtLastPage and offline check
 * paging and spinner rules against the server's record of calls.
 */
package com.pridatec.sapling.sport;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.idle;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.post;
import static com.pridatec.sapling.JobSupport.register;
import static com.pridatec.sapling.JobSupport.rows;
import static com.pridatec.sapling.JobSupport.text;
import static com.pridatec.sapling.JobSupport.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.login.GuideActivity;
import com.pridatec.sapling.activity.sport.SearchActivity;
import com.pridatec.sapling.activity.sport.SearchResultActivity;
import com.pridatec.sapling.activity.sport.SportDetailsActivity;
import com.pridatec.sapling.activity.sport.SportListActivity;
import com.pridatec.sapling.activity.sport.SportListAllActivity;
import com.pridatec.sapling.activity.user.CollectionUserActivity;
import com.pridatec.sapling.service.StatisticalService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Issue 9: the courses tab, hot and all courses, search, course details and favourites, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
    /**
     * Every test uses this one phone, registered in setUp.
     */
    private static final String PHONE = "13900000901";
    /**
     * Token of PHONE's session, used to query and change the server's data for this user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        register(PHONE);
        token = JobSupport.login(PHONE, "123456");
    }

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    /** Job 1: the courses tab opens search, the hot courses and all courses. */
    @Test
    public void coursesTabOpensSearchHotAndAll() throws Exception {
        MainActivity main = launch();
        // Each entry of the courses tab must open its own screen.
        tap(main.findViewById(R.id.ll_search), SearchActivity.class);
        tap(main.findViewById(R.id.ll_hot_course), SportListActivity.class);
        tap(main.findViewById(R.id.ll_all_course), SportListAllActivity.class);
    }

    /** Job 2: hot courses, ten a page by popularity; pulling refreshes; loading more appends and stops at the last. */
    @Test
    public void hotCoursesPageRefreshAndLoadMore() throws Exception {
        Activity hot = tap(launch().findViewById(R.id.ll_hot_course), SportListActivity.class);
        assertEquals("热门课程", text(hot, R.id.tv_title));
        RecyclerView list = hot.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = hot.findViewById(R.id.swipeToLoadLayout);
        JsonArray pages = new JsonArray();
        // Reads three pages of ten straight from the server; 25 titles in all means the third page
        // holds 5.
        for (int p = 1; p <= 3; p++) pages.addAll(data(post("lesson", "page", "" + p, "num", "10")).getAsJsonArray());
        List<String> server = titles(pages);
        assertEquals(25, server.size());
        awaitCount(list, 10);
        // The first page on screen matches the server's first ten, in the same order.
        assertEquals(server.subList(0, 10), titles(list));
        click(row(list, 0));
        // Clicking a row starts the details screen with that course's id.
        assertEquals(pages.get(0).getAsJsonObject().get("id").getAsString(),
                shadowOf(hot).getNextStartedActivity().getStringExtra("id"));
        // Each load more appends the next page: 10 rows, then 20, then 25 when the short third
        // page arrives.
        swipe.setLoadingMore(true);
        awaitCount(list, 20);
        swipe.setLoadingMore(true);
        awaitCount(list, 25);
        assertEquals(server, titles(list));
        loadMoreAtLastPage(swipe, list);
        // Refreshing drops the loaded pages and goes back to the first ten.
        swipe.setRefreshing(true);
        awaitCount(list, 10);
        assertEquals("refreshing ended: the list is back under the title", 0f, list.getTranslationY(), 0);
        swipe.setLoadingMore(true);
        awaitCount(list, 20); // loading more works again
    }

    /** Job 3: all courses; the 项目/素质/难度 tabs pop up their lists (全部 first), picking filters; paging. */
    @Test
    public void allCoursesTabsFilterAndPage() throws Exception {
        Activity all = tap(launch().findViewById(R.id.ll_all_course), SportListAllActivity.class);
        RecyclerView list = all.findViewById(R.id.swipe_target);
        SwipeToLoadLayout swipe = all.findViewById(R.id.swipeToLoadLayout);
        // The list first shows the first page without any filter.
        awaitCount(list, 10);
        assertEquals("跳绳入门", titles(list).get(0));
        swipe.setLoadingMore(true);
        awaitCount(list, 20);
        // Waits for the screen's nandu list to hold its four entries, the same count as the third
        // tab's pop-up, so the pop-ups have their data.
        JobSupport.waitUntil("the categories", () -> ReflectionHelpers.<List<?>>getField(all, "nandu").size() == 4);

        RecyclerView pop = popup(all, R.id.tv_tab_1);
        assertEquals(Arrays.asList("全部", "跳绳", "跑步", "球类", "体操", "武术"), texts(pop, R.id.tv_select_title));
        // The tab stays disabled while its pop-up is open.
        assertFalse(all.findViewById(R.id.tv_tab_1).isEnabled());
        // Position 2 is the second category, because position 0 is the entry for all.
        click(row(pop, 2));
        assertEquals("跑步", text(all, R.id.tv_tab_1));
        awaitCount(list, 5);
        assertEquals(Arrays.asList("正确跑步姿势", "五十米快跑", "耐力慢跑", "折返跑", "间歇跑训练"), titles(list));
        // Picking a row closes the pop-up and enables the tab again.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(all.findViewById(R.id.tv_tab_1).isEnabled());

        pop = popup(all, R.id.tv_tab_2);
        assertEquals(Arrays.asList("全部", "力量", "速度", "耐力", "柔韧", "协调"), texts(pop, R.id.tv_select_title));
        // The second tab's choice narrows the list further while the first filter still holds.
        click(row(pop, 3));
        assertEquals("耐力", text(all, R.id.tv_tab_2));
        awaitCount(list, 2);
        assertEquals(Arrays.asList("耐力慢跑", "间歇跑训练"), titles(list));

        pop = popup(all, R.id.tv_tab_1);
        TextView picked = row(pop, 2).findViewById(R.id.tv_select_title);
        // The row picked earlier is marked with the ARGB colour 0xffff813c.
        assertEquals(0xffff813c, picked.getCurrentTextColor());
        click(row(pop, 0));
        // Picking the first row puts the tab back to its default label and drops that filter.
        assertEquals("项目分类", text(all, R.id.tv_tab_1));
        JobSupport.answered(); // the same rows as before: wait for the answer itself
        assertEquals(Arrays.asList("耐力慢跑", "间歇跑训练"), titles(list));

        pop = popup(all, R.id.tv_tab_3);
        assertEquals(Arrays.asList("全部", "初级", "中级", "高级"), texts(pop, R.id.tv_select_title));
        click(row(pop, 3));
        assertEquals("高级", text(all, R.id.tv_tab_3));
        // The third filter narrows the list to one course, which is also its last page.
        awaitTitles(list, Arrays.asList("间歇跑训练"));
        loadMoreAtLastPage(swipe, list);
    }

    /** Job 4: hot words as tags; a tag or a typed keyword opens the results and joins the history; bin clears it. */
    @Test
    public void searchTagsKeywordHistoryAndBin() throws Exception {
        Activity search = tap(launch().findViewById(R.id.ll_search), SearchActivity.class);
        // The hot words are read from the server to compare with the tags.
        List<String> hot = titles(data(post("lesson/lesson_title")).getAsJsonArray());
        ViewGroup tags = search.findViewById(R.id.flow_view_group);
        RecyclerView history = search.findViewById(R.id.swipe_target);
        // Waits until there is one tag per hot word.
        JobSupport.waitUntil("the hot words", () -> tags.getChildCount() == hot.size());
        assertEquals(8, hot.size());
        for (int i = 0; i < hot.size(); i++) assertEquals(hot.get(i), ((TextView) tags.getChildAt(i)).getText() + "");
        assertEquals(0, history.getAdapter().getItemCount());

        // A tag opens the results with its word passed as content, and that word becomes the
        // results title.
        Activity result = tap(tags.getChildAt(1), SearchResultActivity.class);
        assertEquals(hot.get(1), result.getIntent().getStringExtra("content"));
        assertEquals(hot.get(1), text(result, R.id.tv_title));
        RecyclerView found = result.findViewById(R.id.swipe_target);
        awaitCount(found, 1);
        assertEquals(hot.get(1), titles(found).get(0));

        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("跳");
        // A typed keyword is searched with the Enter key.
        enter(keyword);
        result = open(SearchResultActivity.class).get();
        found = result.findViewById(R.id.swipe_target);
        awaitCount(found, 5);
        assertEquals(Arrays.asList("跳绳入门", "双脚并跳", "单脚交换跳", "一分钟快速跳", "花样跳绳"), titles(found));
        // The history lists the newest search first.
        assertEquals(Arrays.asList("跳", hot.get(1)), texts(history, R.id.tv_search_value));

        // Searching again from a history row starts the results with its word and moves that row
        // to the top.
        click(row(history, 1));
        assertEquals(hot.get(1), shadowOf(search).getNextStartedActivity().getStringExtra("content"));
        assertEquals(Arrays.asList(hot.get(1), "跳"), texts(history, R.id.tv_search_value));

        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.swipe_target);
        // A new search screen shows the same history, so the history is stored outside the screen.
        assertEquals(Arrays.asList(hot.get(1), "跳"), texts(kept, R.id.tv_search_value));
        click(search.findViewById(R.id.iv_history_del));
        assertEquals(0, history.getAdapter().getItemCount());

        keyword.setText("跑");
        click(search.findViewById(R.id.iv_search)); // the icon searches as the key does
        assertEquals("跑", open(SearchResultActivity.class).get().getIntent().getStringExtra("content"));
    }

    /** Rules of search: an empty keyword is refused; the history keeps the newest ten, each once, newest first. */
    @Test
    public void searchRefusesEmptyKeywordAndKeepsTenNewest() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.et_search);
        // An empty keyword shows the refusal toast and starts no screen.
        enter(keyword);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        // Twelve searches with c repeated: the repeat moves c to the top instead of adding it
        // again, and keeping ten of the eleven distinct words drops the oldest, a.
        for (String k : "a b c d e f g h i j k c".split(" ")) {
            keyword.setText(k);
            enter(keyword);
        }
        assertEquals(Arrays.asList("c k j i h g f e d b".split(" ")),
                texts((RecyclerView) search.findViewById(R.id.swipe_target), R.id.tv_search_value));
    }

    /** A failed request ends the spinner of each list; loading more again asks for the page that failed. */
    @Test
    public void failedRequestsEndTheSpinnerAndLoadTheSamePageAgain() throws Exception {
        // Both list screens must follow the same paging rule.
        for (Class<? extends Activity> screen : Arrays.asList(SportListActivity.class, SportListAllActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            RecyclerView list = a.findViewById(R.id.swipe_target);
            SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
            awaitCount(list, 10);
            // The load more fails while offline and the spinner must end.
            offline(() -> swipe.setLoadingMore(true), list);
            // The next load more brings the list to 20, so the page that failed is asked for
            // again, not skipped.
            swipe.setLoadingMore(true);
            awaitCount(list, 20);
        }
        // The results screen is built directly with the content extra, and its refresh is checked
        // offline too.
        Intent jump = new Intent().putExtra("content", "跳");
        Activity result = Robolectric.buildActivity(SearchResultActivity.class, jump).setup().get();
        RecyclerView found = result.findViewById(R.id.swipe_target);
        awaitCount(found, 5);
        SwipeToLoadLayout swipe = result.findViewById(R.id.swipeToLoadLayout);
        offline(() -> swipe.setRefreshing(true), found);
    }

    /** Job 5: video course → player, picture course → banner; stars, 收藏 and study time reach the server. */
    @Test
    public void courseDetailsShowRateCollectAndRecordStudy() throws Exception {
        Activity all = tap(launch().findViewById(R.id.ll_all_course), SportListAllActivity.class);
        RecyclerView list = all.findViewById(R.id.swipe_target);
        awaitCount(list, 10);

        // The first course has a video, so the player shows and the banner is hidden.
        Activity video = tap(row(list, 0), SportDetailsActivity.class);
        waitText(video, R.id.tv_class_title, "跳绳入门");
        View player = video.findViewById(R.id.customvideoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.convenientBanner).getVisibility());
        // The player's second child is its thumbnail, shown before playback.
        View thumb = ((ViewGroup) player).getChildAt(1);
        assertTrue(thumb instanceof ImageView && thumb.getVisibility() == View.VISIBLE);
        assertEquals("初级", text(video, R.id.tv_class_difficulty));
        // The description is loaded as HTML data into the web view.
        String html = shadowOf((WebView) video.findViewById(R.id.wb_des)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("学习正确的握绳与起跳姿势。"));

        click(row(list, 1));
        // The controller is kept so the screen can later be taken through its lifecycle by hand.
        ActivityController<SportDetailsActivity> shown = open(SportDetailsActivity.class);
        Activity pictures = shown.get();
        waitText(pictures, R.id.tv_class_title, "双脚并跳");
        ConvenientBanner<?> banner = pictures.findViewById(R.id.convenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, pictures.findViewById(R.id.customvideoplayer).getVisibility());
        // The banner's inner pager is read by reflection to count the pictures, three for this
        // course.
        ViewPager pages = ReflectionHelpers.getField(banner, "viewPager");
        assertEquals(3, pages.getAdapter().getCount());

        star(pictures, 4);
        JobSupport.waitUntil("the rating", () -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        // The four stars were saved on the server for course 2.
        assertEquals(4, course("2", "xingxing"));

        TextView collect = pictures.findViewById(R.id.tv_class_collection);
        assertEquals("收藏", collect.getText().toString());
        // Each click flips the favourite, and the server's shoucang value follows: 1 after the
        // first click, 0 after the second.
        click(collect);
        waitText(pictures, R.id.tv_class_collection, "取消收藏");
        assertEquals(1, course("2", "shoucang"));
        click(collect);
        waitText(pictures, R.id.tv_class_collection, "收藏");
        assertEquals(0, course("2", "shoucang"));

        String today = LocalDate.now().toString();
        // Before the study, this month's data holds no entry for today.
        assertFalse(post("user/mine_data_month", "token", token).contains(today));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Services recorded earlier are cleared so the next started service is the one from
        // leaving the details.
        app.clearStartedServices();
        click(pictures.findViewById(R.id.iv_title_left));
        assertTrue(pictures.isFinishing());
        // Destroying the screen is what starts the statistics service.
        shown.pause().stop().destroy();
        Intent study = app.getNextStartedService();
        assertEquals(StatisticalService.class.getName(), study.getComponent().getClassName());
        // Robolectric records the started service without running it, so the service is built and
        // started here with the recorded intent.
        StatisticalService service = Robolectric.buildService(StatisticalService.class, study).create()
                .startCommand(0, 1).get();
        // The service stops itself once the study time is sent; after that today appears in the
        // month data.
        JobSupport.waitUntil("the study time", () -> shadowOf(service).isStoppedBySelf());
        assertTrue(post("user/mine_data_month", "token", token).contains(today));
    }

    /** Job 6: 收藏 on the person tab lists the favourited courses, each opening its details. */
    @Test
    public void favouritesListOpenDetails() throws Exception {
        // The request with shoucang 0 makes course 7 a favourite; the one at the end with 1 takes
        // it back, leaving the server's favourites as they were.
        post("lesson/collect", "id", "7", "token", token, "shoucang", "0");
        MainActivity main = launch();
        click(main, R.id.tv_home_tab3);
        Activity favs = tap(main.findViewById(R.id.tv_user_collection), CollectionUserActivity.class);
        RecyclerView list = favs.findViewById(R.id.swipe_target);
        awaitCount(list, 1);
        assertEquals(Arrays.asList("五十米快跑"), titles(list));
        Activity details = tap(row(list, 0), SportDetailsActivity.class);
        // The details screen opened from the favourites shows the course as already collected.
        waitText(details, R.id.tv_class_collection, "取消收藏");
        assertEquals("五十米快跑", text(details, R.id.tv_class_title));
        post("lesson/collect", "id", "7", "token", token, "shoucang", "1");
    }

    /** Error paths: a refused rating puts the former stars back; refused favourites show the server's message. */
    @Test
    public void refusedRatingRevertsAndRefusedFavouritesToast() throws Exception {
        Intent three = new Intent().putExtra("id", "3");
        Activity details = Robolectric.buildActivity(SportDetailsActivity.class, three).setup().get();
        waitText(details, R.id.tv_class_title, "单脚交换跳");
        // A token the server does not accept makes the rating and the favourites request fail.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "token", "stale");
        star(details, 5);
        JobSupport.waitUntil("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused rating puts the bar's rating field back to 0.
        assertEquals(0f, ReflectionHelpers.<Float>getField(details.findViewById(R.id.rb_evaluate_submit), "rating"), 0);

        ShadowToast.reset();
        // The favourites screen with the refused token shows the server's message and no rows.
        Activity favs = Robolectric.buildActivity(CollectionUserActivity.class).setup().get();
        JobSupport.waitUntil("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) favs.findViewById(R.id.swipe_target)).getChildCount());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity launch() {
        // The guide is built and not kept; with the saved token it starts the main screen.
        Robolectric.buildActivity(GuideActivity.class).setup();
        MainActivity main = open(MainActivity.class).get();
        // The second tab is the courses tab.
        click(main, R.id.tv_home_tab2);
        return main;
    }

    /** clicks the view and starts the screen it opens, checking it is this one */
    private static <T extends Activity> T tap(View view, Class<T> screen) {
        // open checks that the click started the given screen and returns it set up.
        click(view);
        return open(screen).get();
    }

    private static void enter(View v) {
        // Only a key-down is sent; idling then runs whatever the key started.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void star(Activity details, int n) {
        View bar = details.findViewById(R.id.rb_evaluate_submit);
        // Measuring with 0,0 (unspecified) and laying out gives the bar a real width to aim at.
        bar.measure(0, 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // Aims at the centre of the nth of five stars: for n = 4 and a width of 200, x = 3.5 × 200
        // / 5 = 140.
        float x = (n - 0.5f) * bar.getWidth() / 5;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap on that star.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** opens a pop-up by its tab and gives its list */
    private static RecyclerView popup(Activity a, int tab) {
        click(a.findViewById(tab));
        // The pop-up is the latest one Robolectric recorded for the application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView().findViewById(R.id.recy_class_select);
    }

    /** the row at pos, scrolled into view (a long list does not fit on the screen) */
    private static View row(RecyclerView rv, int pos) {
        // Scrolling first and laying out the rows through rows makes the holder exist for a
        // position that was off screen.
        rv.scrollToPosition(pos);
        rows(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> l = new ArrayList<>();
        // With no adapter yet the result is an empty list.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            l.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return l;
    }

    private static List<String> titles(RecyclerView rv) {
        return texts(rv, R.id.tv_title);
    }

    private static List<String> titles(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject().get("title").getAsString());
        return l;
    }

    private static void awaitCount(RecyclerView rv, int n) throws Exception {
        // The adapter count is checked rather than the child count, since only part of a long list
        // is laid out.
        JobSupport.waitUntil(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
    }

    private static void awaitTitles(RecyclerView rv, List<String> t) throws Exception {
        // Waits for the exact titles, for cases where the row count alone could already match.
        JobSupport.waitUntil("rows " + t, () -> rv.getAdapter() != null && titles(rv).equals(t));
    }

    /** loads more at the last page as a user would: the server is asked nothing more and the rows stay */
    private static void loadMoreAtLastPage(SwipeToLoadLayout swipe, RecyclerView list) throws Exception {
        // Requests still in flight are answered first, so the count before the load more covers
        // them.
        JobSupport.answered();
        int asked = JobSupport.server().calls().size();
        List<String> rows = titles(list);
        swipe.setLoadingMore(true);
        JobSupport.answered();
        List<String> calls = JobSupport.server().calls();
        // Only the calls after that count are compared, so earlier requests do not matter.
        assertEquals("no request after the last page", Collections.emptyList(), calls.subList(asked, calls.size()));
        assertEquals(rows, titles(list));
    }

    /** pulls with the server out of reach: the request fails and the list is back in place */
    private static void offline(Runnable pull, RecyclerView list) throws Exception {
        JobSupport.offline(pull);
        // A translation of 0 means the list is back under the title with the spinner gone.
        assertEquals("the spinner ended", 0f, list.getTranslationY(), 0);
    }

    /** a field of the course's details as the server keeps them for this user */
    private int course(String id, String field) throws Exception {
        // The details are requested with the token, so the per-user fields such as the stars and
        // the favourite can be read.
        return data(post("lesson/detail", "id", id, "token", token)).getAsJsonObject().get(field).getAsInt();
    }

    private static JsonElement data(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        // Every reply must carry status 200; on failure the whole JSON is shown in the message.
        assertEquals(json, 200, o.get("sta").getAsInt());
        return o.get("data");
    }
}
