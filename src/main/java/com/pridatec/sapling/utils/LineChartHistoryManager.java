/*
 * Plots one integer series that grows by one point per addEntry call on an MPAndroidChart
 * LineChart, keeping the newest points in a fixed-width window. The constructor fetches the three
 * axes, styles the chart and axes, and builds an empty LineData plus a styled LineDataSet that is
 * attached only on the first addEntry. Each addEntry stamps the point with Utils.getTime() in
 * timeList, places it at x = previous point count + XNumMax, rebuilds the vertical x-axis limit
 * lines, then fixes and scrolls the visible range. The x-axis formatter maps an x value back
 * through timeList to show how far each point lies before the newest timestamp.
 */
package com.pridatec.sapling.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pridatec.mclibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史心电曲线
 */

public class LineChartHistoryManager {
    /**
     * The single series plotted by addEntry; addEntry checks its entry count to decide whether it
     * still has to be attached to lineData.
     */
    private LineDataSet lineDataSet;
    private LineChart lineChart;
    private YAxis leftAxis;    //左侧Y轴
    private YAxis rightAxis;   //右侧Y轴
    private XAxis xAxis;        //X轴
    private LineData lineData;
    /**
     * Filled only by the list-based initLineDataSet; addEntry reads lineDataSet alone.
     */
    private List<ILineDataSet> lineDataSets = new ArrayList<>();

    /**
     * One timestamp per addEntry call, in call order, so index k holds the time of the point at x
     * = k + XNumMax; the x-axis formatter depends on that alignment.
     */
    private List<Integer> timeList=new ArrayList<>();

    /**
     * The axes must be fetched before initLineChart, which configures them; disabling X scaling
     * stops horizontal pinch-zoom from changing the fixed window that addEntry sets.
     */
    public LineChartHistoryManager(LineChart lineChart, String label, int color) {
        this.lineChart = lineChart;
        this.lineChart.setScaleXEnabled(false);
        leftAxis = this.lineChart.getAxisLeft();
        rightAxis = this.lineChart.getAxisRight();
        xAxis = this.lineChart.getXAxis();
        initLineChart();
        initLineDataSet(label, color);
        setDescription("");
    }
    /**
     * 初始化图表
     */
    private void initLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);     //表格边框
        Legend mLegend = lineChart.getLegend();
        mLegend.setEnabled(false);
        mLegend.setForm(Legend.LegendForm.LINE);
        mLegend.setTextSize(11f);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//设置位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置显示类型
        mLegend.setDrawInside(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //x轴显示在下方
        xAxis.setGranularity(1);
        xAxis.setLabelCount(5);  //设置X轴显示内容个数
        xAxis.setDrawAxisLine(false);           //不绘制x轴轴线
        xAxis.setAxisLineColor(Color.parseColor("#e7e7e7"));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setDrawLabels(false);
        // Turns an x value into an age label: the index is value - XNumMax, and the label is
        // timeNow minus that point's timestamp followed by s. With timestamps 100, 101, 102 and
        // timeNow 102, x = 61 gives index 1 and label 1s. Any x that maps to no stored timestamp,
        // such as x below 60, makes get throw, and the empty catch leaves the label empty.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int time = 0;
                String timeStr = "";
                try {
                    // The cast truncates the float, so x = 61.7 also reads index 1.
                    time = timeList.get((int)(value-XNumMax));
                    timeStr = timeNow-time + "s";
                } catch (Exception e) {
                }


                return timeStr;
            }
        });
    }

    /**
     * 初始化数据集
     */
    private void initLineDataSet(String label, int color) {
        // Starts with no entries and is not added to lineData here, so the chart holds an empty
        // LineData until the first addEntry.
        lineDataSet = new LineDataSet(null, label);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(1.5f);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setHighLightColor(color);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        lineData = new LineData();
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Builds one dataset per label, taking the colour at the same index, so colors needs at least
     * as many elements as label; lineDataSet ends up pointing at the last one. The datasets go to
     * lineDataSets only, and the new LineData stays empty.
     */
    private void initLineDataSet(List<String> label,List<Integer> colors) {
        for (int i = 0; i < label.size(); i++) {
            lineDataSet = new LineDataSet(null, label.get(i));
            lineDataSet.setColor(colors.get(i));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(1.5f);
            lineDataSet.setColor(colors.get(i));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setCircleColor(colors.get(i));
            lineDataSet.setHighLightColor(colors.get(i));
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setValueTextSize(10f);
            lineDataSets.add(lineDataSet);
        }
        lineData = new LineData();
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Timestamp of the most recent addEntry, used by the x-axis formatter as the reference for
     * each label's age.
     */
    int timeNow;
    /**
     * Offset added to every x value and the fixed visible width in x units; the first point sits
     * at x = 60.
     */
    int XNumMax=60;

    /**
     * 动态添加数据
     */
    public void addEntry(int value) {


        // Attaches the dataset only while it is empty, so repeated calls never add it twice.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);


        timeNow=Utils.getTime();
        timeList.add(timeNow);


        // The x value uses the count before this point is added: the first value gets x = 60, the
        // second 61.
        Entry entry = new Entry(lineDataSet.getEntryCount()+XNumMax, value);



        // Index 0 is the only dataset lineData holds in this class.
        lineData.addEntry(entry, 0);


        // Runs after the entry is added so the limit lines use the new count.
        setLimit();

        // Refreshes the data bounds and the chart's view of them before the visible range and
        // scroll position are computed.
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();

        // Setting both the maximum and minimum visible range to XNumMax locks the window at 60 x
        // units wide.
        lineChart.setVisibleXRangeMaximum(XNumMax);
        xAxis.setAxisMinimum(0);
        lineChart.setVisibleXRangeMinimum(XNumMax);
        // Moves the window's left edge to total entries + 55; after the third value the left edge
        // is at 58 and the newest point at 62.
        lineChart.moveViewToX(lineData.getEntryCount()+XNumMax-5);
    }

    /**
     * 设置y轴上下限
     *
     * @param max 上限
     * @param min 下限
     * @param labelCount y轴标签个数
     */
    public void setYAxis(float max, float min, int labelCount) {
        // An inverted range is ignored and leaves both axes unchanged.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);

        // The right axis gets the same range so its dashed grid lines match the left one even
        // though its labels are hidden.
        rightAxis.setAxisMaximum(max);
        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labelCount, false);

        lineChart.invalidate();
    }

    /**
     * 设置高限制线
     */
    public void setHightLimitLine(float high, String name,int color) {
        // A null name falls back to a default label; an empty string is kept as given.
        if (name == null) {
            name = "高限制线";
        }
        LimitLine hightLimit = new LimitLine(high, name);
        hightLimit.setLineWidth(1);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(color);
        hightLimit.setTextColor(color);
        leftAxis.addLimitLine(hightLimit);
        lineChart.invalidate();
    }
    /**
     * Adds a vertical line at x = high; setLimit clears every x-axis limit line on each addEntry,
     * so this line lasts only until the next value is added.
     */
    public void setXLimitLine(float high, String name,int color) {
        if (name == null) {
            name = "高限制线";
        }
        LimitLine hightLimit = new LimitLine(high, name);
        hightLimit.setLineWidth(4);
        hightLimit.setTextSize(10f);
        hightLimit.setLineColor(color);
        hightLimit.setTextColor(color);
        xAxis.addLimitLine(hightLimit);
        lineChart.invalidate();
    }
    /**
     * Horizontal line on the left axis in the library's default colour, since none is set here.
     */
    public void setLowLimitLine(int low, String name) {
        if (name == null) {
            name = "低限制线";
        }
        LimitLine lowLimit = new LimitLine(low, name);
        lowLimit.setLineWidth(4f);
        lowLimit.setTextSize(10f);
        leftAxis.addLimitLine(lowLimit);
        lineChart.invalidate();
    }
    /**
     * 设置限制线
     */
    public void setLimit() {

        // The list belongs to the axis, so clearing it drops all x-axis limit lines, including any
        // from setXLimitLine.
        List<LimitLine> limitLines = xAxis.getLimitLines();
        limitLines.clear();
        // Equals the newest point's x + 1, because setLimit runs after the entry is added.
        int maxTime=lineDataSet.getEntryCount()+XNumMax;
        int jg=60;
        // One line per whole 60 units: with 70 entries maxTime is 130, count is 2, and lines go at
        // 130 labelled 当前 and at 70 labelled 60s.
        int count=maxTime/jg;

        for (int i=0;i<count;i++){
            LimitLine limitLine;
            if(i==0){
                limitLine = new LimitLine(maxTime-i*jg, "当前");
            }else{
                limitLine = new LimitLine(maxTime-i*jg, i*jg+"s");
            }
            limitLine.setLineWidth(1);
            limitLine.setTextSize(10f);
            limitLine.setLineColor(Color.parseColor("#e7e7e7"));
            limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            xAxis.addLimitLine(limitLine);
        }
    }

    /**
     * 设置描述信息
     */
    public void setDescription(String str) {
        // The constructor passes an empty string, so the chart starts with a blank description.
        Description description = new Description();
        description.setText(str);
        lineChart.setDescription(description);
        lineChart.invalidate();
    }
}
