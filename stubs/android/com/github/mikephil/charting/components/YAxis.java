// Stand-in for MPAndroidChart's YAxis, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

/** The y axis; no zero line is drawn, so its settings are not kept. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    /**
     * Ignored in this stub; MPAndroidChart's YAxis stores these for its zero line.
     */
    public void setZeroLineColor(int c) { }

    public void setZeroLineWidth(float w) { }
}
