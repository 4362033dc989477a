/*
 * Shows one class's exercise-status breakdown as a pie chart with four count labels, and opens a
 * student list when a slice is tapped. initView reads time, gradeId and classId from the fragment
 * arguments. setListener configures the chart. setOthers sends the first request, and its answer
 * arrives in onGetting, which fills the labels and passes entries to setData. setDataChange
 * repeats the request only when one of the three keys differs from the stored values.
 */
package com.pridatec.sapling.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.SPUtils;
import com.pridatec.sapling.R;
import com.pridatec.sapling.activity.sport.SportStudentsListActivity;
import com.pridatec.sapling.basic.BaseFragment;
import com.pridatec.sapling.bean.UserClassDetailsInfo;
import com.pridatec.sapling.callback.ChangeFragmentCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.FormBody;

public class ClassDetailsUserFragment extends BaseFragment implements InternetCallBack {

    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;
    @BindView(R.id.tv_class_proportion)
    TextView tvClassProportion;
    @BindView(R.id.pc_chart)
    PieChart mPieChart;
    @BindView(R.id.tv_class_complete)
    TextView tvClassComplete;
    @BindView(R.id.tv_class_fail)
    TextView tvClassFail;
    @BindView(R.id.tv_class_unregister)
    TextView tvClassUnregister;
    @BindView(R.id.tv_class_unbind)
    TextView tvClassUnbind;
    /**
     * Holds the last parsed response and is replaced on each successful callback.
     */
    UserClassDetailsInfo info;
    /**
     * An empty or null time selects request type 1 with no day. Any other value selects type 2 and
     * is sent as the day.
     */
    private String time;
    private String gradeId;
    private String classId;
    ChangeFragmentCallBack callBack;

    @Override
    public void initView() {
        layoutView = inflater.inflate(R.layout.fragment_class_statis, null);
        // The arguments must have been set before this runs. A key that is absent makes getString
        // return null for that field.
        time = getArguments().getString("time");
        gradeId = getArguments().getString("gradeId");
        classId = getArguments().getString("classId");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics start
        // and end events pair up.
        MobclickAgent.onPageStart("ClassDetailsUserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassDetailsUserFragment");
    }

    @Override
    public void setListener() {
        intChart();
    }

    @Override
    public void setOthers() {
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the chart here is what the null check in onGetting relies on to drop responses
        // that arrive after the fragment is destroyed.
        try {
            mPieChart.clearAllViewportJobs();
            mPieChart.clearAnimation();
            mPieChart = null;
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * TextUtils.equals treats two nulls as equal. With stored values (null, "3", "7"), calling
     * with (null, "3", "7") sends no request, while changing only classId to "8" reloads.
     */
    public void setDataChange(String time, String gradeId, String classId) {
        if (!TextUtils.equals(this.time, time) || !TextUtils.equals(this.gradeId, gradeId)
                || !TextUtils.equals(this.classId, classId)) {
            this.time = time;
            this.gradeId = gradeId;
            this.classId = classId;
            getData();
        }
    }


    /**
     * 初始化图表
     */
    private void intChart() {
        // Slice values become percentages of the total, so counts 30, 10, 5, 5 map to 60%, 20%,
        // 10%, 10%. Value text and entry labels are turned off, though, so only slice sizes show.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);
        mPieChart.setDrawHoleEnabled(false);
        mPieChart.setHoleRadius(0);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(true);
        // The listener reads gradeId, classId and time when a slice is tapped, so values updated
        // by setDataChange are the ones sent to the list activity.
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // setData only builds a PieDataSet, so each selected entry is a PieEntry. Its
                // label is the text given in onGetting.
                PieEntry pieEntry = (PieEntry) e;
                Intent intent = new Intent(getActivity(), SportStudentsListActivity.class);
                intent.putExtra("title", pieEntry.getLabel());
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("classId", classId);
                intent.putExtra("time", time);
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        mPieChart.setDrawEntryLabels(false);
        // The animation is set up once at init, before any data exists.
        mPieChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setEnabled(false);

    }

    public void setCallBack(ChangeFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    private void getData() {
        showLoading();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", SPUtils.getToken(getActivity()));
        if (TextUtils.isEmpty(time)) {
            builder.add("type", "1");
        } else {

            builder.add("type", "2");
            builder.add("day", time);
        }
        // Only the class id and the time selection are sent. gradeId is kept only to pass on when
        // a slice is tapped.
        builder.add("banji_id", classId);
        // Request id 1. The response comes back to this fragment's onGetting.
        InternetInterface.request(getActivity(), "https://www.backend.example/app/grade/banji_detail", builder, 1, this);
    }

    private void setData(ArrayList<PieEntry> entries) {
        // The label is empty because the legend is disabled in intChart.
        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<>();

        // Colors are applied in entry order, so the first color goes to the first entry built in
        // onGetting, and so on for all four.
        colors.add(Color.parseColor("#ffb645"));
        colors.add(Color.parseColor("#26a1ff"));
        colors.add(Color.parseColor("#ff7f50"));
        colors.add(Color.parseColor("#e18cdf"));


        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Because values are hidden, the formatter, size and color below only take effect if value
        // drawing is turned on.
        data.setDrawValues(false);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);


        // Clears any previous highlight so that a slice tapped before a reload is not shown as
        // selected on the new data.
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }


    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Loading is dismissed before the checks, so it closes on failure as well.
        dismissLoading();
        if (isSuccess && mPieChart != null) {// 离开后图表已置空，晚到的结果不再显示
            info = JsonPraise.jsonToObj(result, UserClassDetailsInfo.class);
            // Only status 200 updates the screen. Any other status leaves the previous chart and
            // labels in place.
            if (info.getSta() == 200) {
                ArrayList<PieEntry> entries = new ArrayList<>();
                // The order of these four entries fixes which color each slice gets. Each label
                // also becomes the title extra when its slice is tapped.
                entries.add(new PieEntry(info.getData().getWancheng(), "完成有效运动学生"));
                entries.add(new PieEntry(info.getData().getWeiwancheng(), "未完成有效运动学生"));
                entries.add(new PieEntry(info.getData().getWeizhuce(), "尚未注册学生"));
                entries.add(new PieEntry(info.getData().getWeibangding(), "未绑定手环学生"));
                tvClassTitle.setText(info.getData().getBanji() + "有效运动报告");
                tvClassProportion.setText(info.getData().getWanchenglv());
                tvClassComplete.setText("完成有效运动人数：" + info.getData().getWancheng() + "人");
                tvClassFail.setText("未完成有效运动人数：" + info.getData().getWeiwancheng() + "人");
                tvClassUnregister.setText("尚未注册人数：" + info.getData().getWeizhuce() + "人");
                tvClassUnbind.setText("未绑定手环人数：" + info.getData().getWeibangding() + "人");
                setData(entries);


            }
        }
    }
}
