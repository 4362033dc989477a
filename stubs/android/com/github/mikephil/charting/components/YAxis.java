// Stand-in for MPAndroidChart's YAxis, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private int zeroLineColor = Color.GRAY;
    private float zeroLineWidth = 1f;

    public void setZeroLineColor(int c) { zeroLineColor = c; }

    public void setZeroLineWidth(float w) { zeroLineWidth = w; }
}
