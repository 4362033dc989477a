// Stand-in for MPAndroidChart's LimitLine, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line at a value of an axis with a label; widths and text sizes are in dp. */
public class LimitLine {
    public enum LimitLabelPosition { LEFT_BOTTOM, RIGHT_BOTTOM }

    private float limit, lineWidth = 2f, textSize = 13f;
    private String label;
    private int lineColor = Color.rgb(237, 91, 91), textColor = Color.BLACK;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_BOTTOM;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public void setLabelPosition(LimitLabelPosition p) { labelPosition = p; }

    public LimitLabelPosition getLabelPosition() { return labelPosition; }

    public void setLineWidth(float w) { lineWidth = w; }

    public float getLineWidth() { return lineWidth; }

    public void setTextSize(float s) { textSize = s; }

    public float getTextSize() { return textSize; }

    public void setLineColor(int c) { lineColor = c; }

    public int getLineColor() { return lineColor; }

    public void setTextColor(int c) { textColor = c; }

    public int getTextColor() { return textColor; }
}
