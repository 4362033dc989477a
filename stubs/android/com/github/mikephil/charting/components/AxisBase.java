// Stand-in for MPAndroidChart's AxisBase, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Axis settings read by LineChart when it draws. Unset minimum/maximum are NaN. */
public abstract class AxisBase {
    private boolean enabled = true, drawAxisLine = true, drawGridLines = true, drawLabels = true;
    private int axisLineColor = Color.GRAY, labelCount = 6;
    private float granularity = 1f, axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    private DashPathEffect gridDash;
    private IAxisValueFormatter valueFormatter;
    private List<LimitLine> limitLines = new ArrayList<>();

    public void setEnabled(boolean b) { enabled = b; }

    public boolean isEnabled() { return enabled; }

    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setAxisLineColor(int c) { axisLineColor = c; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setDrawGridLines(boolean b) { drawGridLines = b; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() { return gridDash; }

    public void setDrawLabels(boolean b) { drawLabels = b; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setLabelCount(int count) { labelCount = Math.max(2, count); }

    /** Labels are always spread evenly here, so force changes nothing. */
    public void setLabelCount(int count, boolean force) { setLabelCount(count); }

    public int getLabelCount() { return labelCount; }

    public void setGranularity(float g) { granularity = g; }

    public void setValueFormatter(IAxisValueFormatter f) { valueFormatter = f; }

    /** The label for value: the formatter's text, else the value rounded to the granularity. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value, this);
        float v = granularity > 0 ? Math.round(value / granularity) * granularity : value;
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    public void setAxisMinimum(float min) { axisMinimum = min; }

    public float getAxisMinimum() { return axisMinimum; }

    public void setAxisMaximum(float max) { axisMaximum = max; }

    public float getAxisMaximum() { return axisMaximum; }

    public void addLimitLine(LimitLine l) { limitLines.add(l); }

    public void removeAllLimitLines() { limitLines.clear(); }

    /** The live list: changes to it change the axis. */
    public List<LimitLine> getLimitLines() { return limitLines; }
}
