// Stand-in for MPAndroidChart's LineDataSet, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** One line: its entries and how LineChart draws them. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { CUBIC_BEZIER }

    private List<Entry> values;
    private String label;
    private float lineWidth = 1f, circleRadius = 4f, valueTextSize = 9f;
    private int color = Color.rgb(140, 234, 255), circleColor = color;
    private boolean drawValues = true, drawCircles = true, drawFilled;
    private Mode mode; // null: straight segments

    public LineDataSet(List<Entry> yVals, String label) {
        values = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    void addEntry(Entry e) { values.add(e); }

    @Override
    public int getEntryCount() { return values.size(); }

    public List<Entry> getValues() { return values; }

    public String getLabel() { return label; }

    public void setLineWidth(float w) { lineWidth = w; }

    public float getLineWidth() { return lineWidth; }

    public void setCircleRadius(float r) { circleRadius = r; }

    public float getCircleRadius() { return circleRadius; }

    public void setColor(int c) { color = c; }

    public int getColor() { return color; }

    public void setCircleColor(int c) { circleColor = c; }

    public int getCircleColor() { return circleColor; }

    /** Lines are never highlighted here. */
    public void setHighLightColor(int c) { }

    /**
     * This stub ignores the flag, unlike MPAndroidChart, which stores it and turns highlighting of
     * the set on or off.
     */
    public void setHighlightEnabled(boolean b) { }

    public void setDrawValues(boolean b) { drawValues = b; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawCircles(boolean b) { drawCircles = b; }

    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawFilled(boolean b) { drawFilled = b; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    /**
     * The dependency is dropped in this stub, whereas MPAndroidChart keeps it to choose which y
     * axis scales the set.
     */
    public void setAxisDependency(YAxis.AxisDependency d) { }

    public void setValueTextSize(float s) { valueTextSize = s; }

    public float getValueTextSize() { return valueTextSize; }

    public void setMode(Mode m) { mode = m; }

    public Mode getMode() { return mode; }
}
