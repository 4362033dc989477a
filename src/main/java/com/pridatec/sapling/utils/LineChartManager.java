/*
 * Plots integer readings on an MPAndroidChart LineChart, as one series or several series advanced
 * in lockstep, inside a non-zoomable window XNumMax x units wide. Readings enter through addEntry
 * with the current Utils.getTime() stamp, through addEntryHistory with a caller time or -1 for the
 * current time, through setDataSecond, or through setData, which parses a start time and
 * comma-separated readings into per-block max, average and min for the list form of
 * addEntryHistory. Each add puts the point at x = entry count + XNumMax, updates the x-axis
 * minimum and scroll position, then passes a value to setCallBack, which keeps running max, min
 * and average for a registered CallBack. The list form of addEntryHistory needs the list
 * constructor's datasets; the other adders need the single-series constructor.
 */
package com.pridatec.sapling.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pridatec.mclibrary.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 实时线
 */

public class LineChartManager {
    /**
     * With the single-series constructor, this is the only dataset; after the list constructor it
     * refers to the last dataset built, and the list form of addEntryHistory takes its entry count
     * as the shared x position.
     */
    private LineDataSet lineDataSet;
    private LineChart lineChart;
    private YAxis leftAxis;    //左侧Y轴
    private YAxis rightAxis;   //右侧Y轴
    private XAxis xAxis;        //X轴
    private LineData lineData;
    /**
     * Datasets built by the list constructor, in label order; the list form of addEntryHistory
     * wraps them in a new LineData on first use.
     */
    private List<ILineDataSet> lineDataSets = new ArrayList<>();
    private SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
    /**
     * Timestamps appended by each adder, and twice per setDataSecond call since that method also
     * calls addEntryHistory.
     */
    private List<Integer> timeList=new ArrayList<>();

    /**
     * XNumMax is stored first and overrides the field default of 30. All zoom gestures, double tap
     * included, are off so the user cannot change the fixed window the adders set.
     */
    public LineChartManager(LineChart lineChart, String label, int color,int XNumMax ) {
        this.XNumMax=XNumMax;
        this.lineChart = lineChart;
        this.lineChart.setScaleXEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDoubleTapToZoomEnabled(false);

        leftAxis = this.lineChart.getAxisLeft();
        rightAxis = this.lineChart.getAxisRight();
        xAxis = this.lineChart.getXAxis();
        initLineChart();
        initLineDataSet(label, color);
        setDescription("");
    }
    /**
     * Same setup as the single-series constructor, but colors must have at least as many elements
     * as label, matched by index.
     */
    public LineChartManager(LineChart lineChart, List<String> label, List<Integer> colors, int XNumMax ) {
        this.XNumMax=XNumMax;
        this.lineChart = lineChart;
        this.lineChart.setScaleXEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDoubleTapToZoomEnabled(false);
        leftAxis = this.lineChart.getAxisLeft();
        rightAxis = this.lineChart.getAxisRight();
        xAxis = this.lineChart.getXAxis();
        initLineChart();
        initLineDataSet(label, colors);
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
        // The x-axis is disabled, so its labels and grid are not drawn; the x-axis settings above
        // matter only if it is enabled again.
        xAxis.setEnabled(false);
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);

        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);

        // A fully transparent zero line on both axes, so it stays invisible even if zero-line
        // drawing is turned on.
        leftAxis.setZeroLineColor(Color.parseColor("#00000000"));
        leftAxis.setZeroLineWidth(5);
        rightAxis.setZeroLineColor(Color.parseColor("#00000000"));
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
        // Default floor of -20 on both Y axes until setYAxis sets another.
        leftAxis.setAxisMinimum(-20);
        rightAxis.setAxisMinimum(-20);
    }

    /**
     * 初始化数据集
     */
    private void initLineDataSet(String label, int color) {
        lineDataSet = new LineDataSet(null, label);
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleRadius(10f);
        lineDataSet.setColor(color);
        lineDataSet.setCircleColor(color);
        lineDataSet.setHighLightColor(color);
        // Highlighting is off, so taps do not mark a value.
        lineDataSet.setHighlightEnabled(false);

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
     * lineDataSet ends up as the last dataset built; the new LineData stays empty until the first
     * list-based addEntryHistory replaces it.
     */
    private void initLineDataSet(List<String> label,List<Integer> colors) {
        for (int i = 0; i < label.size(); i++) {
            lineDataSet = new LineDataSet(null, label.get(i));
            lineDataSet.setLineWidth(1.5f);
            lineDataSet.setCircleRadius(10f);
            lineDataSet.setColor(colors.get(i));
            lineDataSet.setCircleColor(colors.get(i));
            lineDataSet.setHighLightColor(colors.get(i));
            lineDataSet.setHighlightEnabled(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawFilled(false);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setValueTextSize(10f);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSets.add(lineDataSet);
        }
        lineData = new LineData();
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    int timeNow;
    /**
     * Default only; both constructors replace it.
     */
    int XNumMax=30;

    /**
     * 动态添加数据
     */
    public void addEntry(int value) {
        // The dataset is attached only while it is empty, so it is never added twice.
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }
        lineChart.setData(lineData);


        timeNow=Utils.getTime();
        timeList.add(timeNow);


        // Uses the count before adding: with XNumMax 30 the first point sits at x = 30.
        Entry entry = new Entry(lineDataSet.getEntryCount()+XNumMax, value);



        lineData.addEntry(entry, 0);


        // Rebuilds the x-axis limit lines from the new count, removing any added earlier by
        // addLimit or setHistoryLimit.
        setLimit();

        lineChart.notifyDataSetChanged();

        lineChart.setVisibleXRangeMaximum(XNumMax);
        // Until XNumMax points exist, the axis minimum follows the count, then it stays at
        // XNumMax: with XNumMax 30, after 10 points the minimum is 10 while the points occupy x 30
        // to 39.
        if(lineDataSet.getEntryCount()<XNumMax){
            xAxis.setAxisMinimum(lineDataSet.getEntryCount());
        }else{
            xAxis.setAxisMinimum(XNumMax);
        }
        lineChart.setVisibleXRangeMinimum(XNumMax);
        // Moves the window's left edge to total entries + XNumMax - 5.
        lineChart.moveViewToX(lineData.getEntryCount()+XNumMax-5);

        // Feeds the raw value into the running statistics after the chart is updated.
        setCallBack(value);
    }
    /**
     * 动态添加数据
     *
     */
    public void addEntryHistory(int timeX ,int value) {
        if (lineDataSet.getEntryCount() == 0) {
            lineData.addDataSet(lineDataSet);
        }

        lineChart.setData(lineData);
        // -1 means the point is stamped with the current Utils.getTime() instead of a caller time.
        if(timeX!=-1){
            timeNow=timeX;
        }else{
            timeNow=Utils.getTime();
        }
        timeList.add(timeNow);

        // Runs before the entry is added, so an hour mark lands at x = count + XNumMax - 1, one
        // unit left of the new point. This path does not call setLimit, so the marks accumulate.
        setHistoryLimit(timeNow);

        Entry entry = new Entry(lineDataSet.getEntryCount()+XNumMax, value);

        lineData.addEntry(entry, 0);

        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();

        lineChart.setVisibleXRangeMaximum(XNumMax);
        if(lineDataSet.getEntryCount()<XNumMax){
            xAxis.setAxisMinimum(lineDataSet.getEntryCount());
        }else{
            xAxis.setAxisMinimum(XNumMax);
        }
        lineChart.setVisibleXRangeMinimum(XNumMax);
        // Scrolls with a 10-unit margin instead of the 5 used by addEntry.
        lineChart.moveViewToX(lineData.getEntryCount()+XNumMax-10);

        setCallBack(value);
    }

    public void addEntryHistory(int timeX,List<Integer> values) {
        // On first use, a LineData is built from every dataset in lineDataSets, replacing the
        // empty one from initLineDataSet.
        if (lineDataSets.get(0).getEntryCount() == 0) {
            lineData=new LineData(lineDataSets);
            lineChart.setData(lineData);
        }
        lineChart.setData(lineData);
        if(timeX!=-1){
            timeNow=timeX;
        }else{
            timeNow=Utils.getTime();
        }
        timeList.add(timeNow);
        setHistoryLimit(timeNow);

        // values is indexed like lineDataSets, so it needs one value per dataset. The x comes from
        // lineDataSet, the last dataset, which gets its entry at the end of the loop, so every
        // dataset gets the same x: with three series of 5 points each and XNumMax 30, all three
        // new points go at x = 35.
        for (int i=0;i<values.size();i++){
            Entry entry = new Entry(lineDataSet.getEntryCount()+XNumMax, values.get(i));
            lineData.addEntry(entry, i);
            lineData.notifyDataChanged();
            lineChart.notifyDataSetChanged();
        }

        lineChart.setVisibleXRangeMaximum(XNumMax);
        if(lineDataSet.getEntryCount()<XNumMax){
            xAxis.setAxisMinimum(lineDataSet.getEntryCount());
        }else{
            xAxis.setAxisMinimum(XNumMax);
        }
        lineChart.setVisibleXRangeMinimum(XNumMax);
        // lineData.getEntryCount() sums every dataset: with three series of 10 points and XNumMax
        // 30, the left edge goes to 55.
        lineChart.moveViewToX(lineData.getEntryCount()+XNumMax-5);
        // Index 1 is reported; in the order setData builds (max, average, min) that is the
        // average, and a list shorter than two throws.
        setCallBack(values.get(1));
    }

    /**
     * 设置y轴下限
     *
     * @param max 上限
     * @param min 下限
     * @param labelCount y轴标签个数
     */
    public void setYAxis(float max, float min, int labelCount) {
        // An inverted range is ignored. Only the minimum is applied: it is set to min and then
        // lowered by 25, so min 40 gives a floor of 15 on both axes; max is used only in the
        // check.
        if (max < min) {
            return;
        }
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);

        rightAxis.setAxisMinimum(min);
        rightAxis.setLabelCount(labelCount, false);
        leftAxis.setAxisMinimum(min-25);
        rightAxis.setAxisMinimum(min-25);
        lineChart.invalidate();
    }


    /**
     * 设置限制线
     */
    public void setLimit() {
        // Replaces all x-axis limit lines, including those from addLimit and setHistoryLimit.
        xAxis.removeAllLimitLines();
        int maxTime=lineDataSet.getEntryCount()+XNumMax;
        int jg=60;
        // count adds the number of whole 60-unit steps and the remainder: maxTime 130 gives 2 + 10
        // = 12 lines, at 130, 70, 10, -50 and on down in steps of 60.
        int count=maxTime/jg+maxTime%jg;
        for (int i=0;i<count;i++){
            LimitLine limitLine;
            // The first line marks the newest position with its label on the left; each older one
            // carries its distance, such as 60s, on the right.
            if(i==0){
                limitLine = new LimitLine(maxTime-i*jg, "当前");
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
            }else{
                limitLine = new LimitLine(maxTime-i*jg, i*jg+"s");
                limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            }
            limitLine.setLineWidth(1);
            limitLine.setTextSize(10f);
            limitLine.setLineColor(Color.parseColor("#d7d7d7"));

            xAxis.addLimitLine(limitLine);
        }
    }

    // 整点时添加一条带时间标签的限制线
    private void setHistoryLimit(int time) {
        // Only exact multiples of 3600 add a mark, labelled by Utils.getTime(time).
        if(time%3600==0){
            int maxTime=lineDataSet.getEntryCount()+XNumMax-1;
            addLimit(maxTime,Utils.getTime(time));
        }
    }
    /**
     * 设置描述信息
     */
    public void setDescription(String str) {
        Description description = new Description();
        description.setText(str);
        lineChart.setDescription(description);
        lineChart.invalidate();
    }


    /**
     * str[0] is the start time and str[1] a comma-separated list of readings; a non-numeric part
     * makes Integer.parseInt throw NumberFormatException.
     */
    public void setData(String[] str){
        if(timeList==null){
            timeList=new ArrayList<>();
        }
        String[] hr=str[1].split(",");
        // Takes one point every 120 readings at time = start + i * 5, so i = 120 maps to start +
        // 600; a point timed after the current Utils.getTime() is skipped.
        for (int i=0;i<hr.length;i+=120){
            int time= Integer.parseInt(str[0])+i*5;
            if(time<=Utils.getTime()){
                int sum=0;
                int count=0;
                int hrMin=0;
                int hrMax=0;
                if(i>0){
                    // For i > 0, the block is the 120 readings hr[i - 119] to hr[i]; only positive
                    // readings count toward the sum, min and max.
                    for(int j=0;j<120;j++){
                        int value=Integer.parseInt(hr[i-j]);
                        if(value>0){
                            sum += value;
                            count++;
                            if(hrMin==0||hrMin>value) hrMin=value;
                            if(hrMax==0||hrMax<value) hrMax=value;
                        }
                    }
                }else{
                    // The first point uses hr[0] alone, and it is counted even when it is zero or
                    // negative.
                    int value=Integer.parseInt(hr[i]);
                    sum +=value;
                    count++;
                    hrMax=value;
                    hrMin=value;
                }

                // If a block has no positive reading, the previous average, max and min are kept,
                // starting from the field defaults. Integer division truncates: a sum of 150 over
                // 2 readings gives 75.
                if(sum>0){
                    frontHeart=sum/count;
                }
                if(hrMax>0){
                    frontMax=hrMax;
                    if(frontMax>maxHeart){
                        maxHeart=frontMax;
                    }
                }
                if(hrMin>0){
                    frontMin=hrMin;
                    if(frontMin<minHeart){
                        minHeart=frontMin;
                    }
                }
                // The order max, average, min must match the order of the datasets from the list
                // constructor, and addEntryHistory reports index 1.
                List<Integer> datas=new ArrayList<>();
                datas.add(frontMax);
                datas.add(frontHeart);
                datas.add(frontMin);
                addEntryHistory(time,datas);
            }
        }
    }

    /**
     * The last block's statistics, carried forward by setData when a block has no positive
     * reading.
     */
    int frontHeart=78;
    int frontMax=88;
    int frontMin=68;

    /**
     * Running sum and count for the average reported by setCallBack; ValueCount is incremented
     * before the division, so it is never zero there.
     */
    private int ValueTotal=0;
    private int ValueCount=0;
    //最高、最低从首个读数算起
    private int maxHeart=0;
    /**
     * Starts at Integer.MAX_VALUE so any first reading below it becomes the minimum.
     */
    private int minHeart=Integer.MAX_VALUE;

    private CallBack callBack;

    /**
     * The timestamp is added to timeList here and again inside addEntryHistory. Passing -1 makes
     * addEntryHistory use the current time, but the -1 itself is stored here.
     */
    public void  setDataSecond(int timeNow,int heart){
        timeList.add(timeNow);
        addEntryHistory(timeNow,heart);

    }



    /**
     * Statistics change only while a CallBack is registered, so readings added before
     * setCallBack(CallBack) do not count toward the average. Reports max, min, truncated average
     * and the current reading: readings 70 and 81 give an average of 75.
     */
    public void setCallBack(int heart) {
        if(callBack!=null){
            ValueTotal += heart;
            ValueCount++;
            if(heart>maxHeart) maxHeart=heart;
            if(heart<minHeart) minHeart=heart;
            callBack.result(maxHeart,minHeart,ValueTotal/ValueCount,heart);
        }

    }



    public int  y=0;
    /**
     * Random walk on the shared field y: the step is nextInt(y + 10) % 21 - 10, then the result is
     * clamped to [min, max]. From y = 0 the bound is 10, so the new y lies in -10 to -1 before
     * clamping. nextInt throws IllegalArgumentException unless y + 10 is positive, so a min of -10
     * or lower can end the walk in an exception.
     */
    public int getRandom(int min,int max) {
        Random random = new Random();
        y=random.nextInt(y+10)%21+y-10;
        if(y<min) y=min;
        if(y>max) y=max;
        return y;
    }

    /**
     * Adds a vertical x-axis line without redrawing; it lasts until the next setLimit call clears
     * the x-axis lines.
     */
    public void addLimit(float limit,String title) {


        LimitLine limitLine = new LimitLine(limit, title);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine.setLineWidth(1);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(Color.parseColor("#d7d7d7"));

        xAxis.addLimitLine(limitLine);
    }

    public void setCallBack(CallBack  callBack) {
        this.callBack = callBack;
    }
    /**
     * Receives the running max, running min, truncated average and latest reading, in that order.
     */
    public interface CallBack {
        public void result(int maxHeart,int minHeart,int value,int curHeart);
    }

}
