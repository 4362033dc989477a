package com.pridatec.sapling.user;

import static com.pridatec.sapling.JobSupport.click;
import static com.pridatec.sapling.JobSupport.open;
import static com.pridatec.sapling.JobSupport.rows;
import static com.pridatec.sapling.JobSupport.text;
import static com.pridatec.sapling.user.UserCentreJobsTest.day;
import static com.pridatec.sapling.user.UserCentreJobsTest.format;
import static com.pridatec.sapling.user.UserCentreJobsTest.layout;
import static com.pridatec.sapling.user.UserCentreJobsTest.tap;
import static com.pridatec.sapling.user.UserCentreJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.JobSupport;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.MainActivity;
import com.pridatec.sapling.activity.sport.SportStudentsListActivity;
import com.pridatec.sapling.activity.user.ClassUserActivity;
import com.pridatec.sapling.bean.UserClassDetailsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import java.util.Calendar;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * A teacher's class reports (我的班级), from the launcher, logged in, on the person tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassReportJobsTest {
    /**
     * Set by each test before page() or stats() is used.
     */
    private ClassUserActivity cls;

    /** the app's requests end in this test (JobSupport.answered) */
    @After
    public void tearDown() throws Exception {
        JobSupport.answered();
    }

    /** the view of the fragment shown under tag (grade, second, third) */
    private View page(String tag) {
        // A tag with no fragment yet gives null here, and this call then throws, so callers wait
        // for the rows first.
        return cls.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** what the class statistics show */
    private String stats() {
        View v = page("third");
        // The four texts are joined with nothing between them, in the same order stats(int, int,
        // int, int) builds, so one equals check covers all four figures.
        return text(v, R.id.tv_class_complete) + text(v, R.id.tv_class_fail) + text(v, R.id.tv_class_unregister)
                + text(v, R.id.tv_class_unbind);
    }

    private static String stats(int done, int notDone, int unregistered, int unbound) {
        // Builds the joined text the statistics show, e.g. stats(1, 0, 2, 1) gives
        // "完成有效运动人数：1人未完成有效运动人数：0人尚未注册人数：2人未绑定手环人数：1人".
        return "完成有效运动人数：" + done + "人未完成有效运动人数：" + notDone + "人尚未注册人数：" + unregistered
                + "人未绑定手环人数：" + unbound + "人";
    }

    /** taps the pie at the angle (degrees clockwise from the top) and lists the students of that slice */
    private List<String> slice(double angle, String title) throws Exception {
        View chart = page("third").findViewById(R.id.pc_chart);
        layout(chart);
        // The tap lands a quarter of the smaller side from the centre; on the 700 px square from
        // layout that is 175 px, so 45° taps (473.7, 226.3).
        float r = Math.min(chart.getWidth(), chart.getHeight()) / 4f;
        // Sine for x and minus cosine for y turn "clockwise from the top" into screen coordinates,
        // whose y grows downwards.
        tap(chart, chart.getWidth() / 2f + r * (float) Math.sin(Math.toRadians(angle)),
                chart.getHeight() / 2f - r * (float) Math.cos(Math.toRadians(angle)));
        SportStudentsListActivity list = open(SportStudentsListActivity.class).get();
        assertEquals(title, text(list, R.id.tv_title));
        View students = list.findViewById(R.id.recy_view);
        // The student list loads after the screen opens, so the rows are awaited before they are
        // read.
        JobSupport.waitUntil(title, () -> !rows(students).isEmpty());
        return texts(students, R.id.tv_content);
    }

    @Test
    public void gradesClassesStatisticsAndStudentsFollowTheTimeFilter() throws Exception {
        // shown is the month the calendar will show after one step back; only its month and year
        // are used.
        Calendar shown = day(0), chosen = day(0);
        shown.add(Calendar.MONTH, -1);
        // The day is set to the 15th before the month is moved, so it is a valid day in every
        // month and is never clamped.
        chosen.set(Calendar.DAY_OF_MONTH, 15);
        chosen.add(Calendar.MONTH, -1); // the 15th of last month: 张小明 (13800000002, band bound) did valid exercise
        UserCentreJobsTest.uploadSport(JobSupport.login("13800000002", "123456"), chosen, 35);

        MainActivity main = UserCentreJobsTest.personTab("13800000001").get();
        click(main, R.id.tv_user_sport);
        cls = open(ClassUserActivity.class).get();
        assertEquals("我的班级", text(cls, R.id.tv_title));
        View grades = page("grade").findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the grades", () -> rows(grades).size() == 2);
        assertEquals("[一年级, 二年级]", texts(grades, R.id.tv_name).toString());
        click(rows(grades).get(0));
        View classes = page("second").findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the classes", () -> rows(classes).size() == 2);
        assertEquals("[一年级1班, 一年级2班]", texts(classes, R.id.tv_name).toString());
        click(rows(classes).get(0));

        // 近一周, as the server counts it
        String token = SPUtils.getToken(cls);
        // The week's figures come from the server itself (type 1, class 111), so the check follows
        // whatever sessions the server holds for that week.
        UserClassDetailsInfo.DataBean week = JsonPraise.jsonToObj(JobSupport.post("grade/banji_detail",
                "token", token, "type", "1", "banji_id", "111"), UserClassDetailsInfo.class).getData();
        String lastWeek = stats(week.getWancheng(), week.getWeiwancheng(), week.getWeizhuce(), week.getWeibangding());
        JobSupport.waitUntil("the statistics", () -> lastWeek.equals(stats()));
        assertEquals("一年级1班有效运动报告", text(page("third"), R.id.tv_class_title));

        // a day chosen on the date view: 1 done, 李小红 without a band, 王小刚 and 赵小雪 without accounts
        click(cls, R.id.rb_time_appoint);
        PopupWindow popup = shadowOf(UserCentreJobsTest.app()).getLatestPopupWindow();
        View date = popup.getContentView();
        // One step back, so the calendar shows the month of shown and tapDay's grid matches it.
        click(date.findViewById(R.id.iv_month_left));
        UserCentreJobsTest.tapDay(date.findViewById(R.id.kcalendar), shown, chosen);
        assertFalse(popup.isShowing());
        assertEquals(format(chosen), text(cls, R.id.rb_time_appoint));
        JobSupport.waitUntil("the chosen day", () -> stats(1, 0, 2, 1).equals(stats()));
        // 25% is 1 done out of the 4 students counted on that day.
        assertEquals("25%", text(page("third"), R.id.tv_class_proportion));
        // With 1, 0, 2 and 1 of 4, the slices span 0 to 90°, nothing, 90 to 270° and 270 to 360°;
        // each angle tapped is the middle of one.
        assertEquals("[张小明]", slice(45, "完成有效运动学生").toString());      // slices clockwise from the top:
        assertEquals("[王小刚, 赵小雪]", slice(180, "尚未注册学生").toString()); // 1, 0, 2, 1 of 4
        assertEquals("[李小红]", slice(315, "未绑定手环学生").toString());

        // the chosen day holds for the class list and a class opened again; 近一周 brings the week back
        click(cls, R.id.iv_title_left);
        // The same class again, to check that the chosen day is still applied.
        click(rows(classes).get(0));
        JobSupport.waitUntil("the class again", () -> stats(1, 0, 2, 1).equals(stats()));
        click(cls, R.id.rb_time_week);
        JobSupport.waitUntil("the week again", () -> lastWeek.equals(stats()));
    }

    @Test
    public void aReportAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        click(UserCentreJobsTest.personTab("13800000001").get(), R.id.tv_user_sport);
        ActivityController<ClassUserActivity> screen = open(ClassUserActivity.class);
        cls = screen.get();
        View grades = page("grade").findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the grades", () -> rows(grades).size() == 2);
        click(rows(grades).get(0));
        View classes = page("second").findViewById(R.id.swipe_target);
        JobSupport.waitUntil("the classes", () -> rows(classes).size() == 2);
        // Only the click is run here; the fragment change is run by hand on the next line.
        rows(classes).get(0).performClick();
        cls.getSupportFragmentManager().executePendingTransactions(); // the report is asked for
        Dispatcher net = InternetInterface.client.dispatcher();
        while (net.runningCallsCount() > 0) Thread.sleep(10); // its answer waits on the main looper
        screen.pause().stop().destroy(); // the user has left
        // The test passes if delivering the late answer to the destroyed screen throws nothing.
        JobSupport.idle(); // the answer comes after the chart is gone
    }
}
