// Stand-in for MPAndroidChart's PieData, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

/** The data set of a PieChart plus how its values are written on the slices. */
public class PieData {
    private PieDataSet dataSet;
    private boolean drawValues = true;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() { return dataSet; }

    public void setDrawValues(boolean b) { drawValues = b; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setValueFormatter(PercentFormatter f) { valueFormatter = f; }

    public PercentFormatter getValueFormatter() { return valueFormatter; }

    public void setValueTextSize(float s) { valueTextSize = s; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextColor(int c) { valueTextColor = c; }

    public int getValueTextColor() { return valueTextColor; }
}
