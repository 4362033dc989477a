// Stand-in for MPAndroidChart's XAxis, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

/** The x axis; its labels are drawn below the chart (BOTTOM). */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition p) { }
}
