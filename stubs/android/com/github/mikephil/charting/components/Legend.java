// Stand-in for MPAndroidChart's Legend, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

/** Legend settings: a row of line-formed keys at the bottom left (the only placement used); text size in dp. */
public class Legend {
    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    private boolean enabled = true, drawInside;
    private float textSize = 10f;

    public void setEnabled(boolean b) { enabled = b; }

    public boolean isEnabled() { return enabled; }

    public void setForm(LegendForm f) { }

    public void setTextSize(float s) { textSize = s; }

    public float getTextSize() { return textSize; }

    public void setVerticalAlignment(LegendVerticalAlignment a) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { }

    public void setOrientation(LegendOrientation o) { }

    /** true: drawn over the chart area; false: the chart leaves room for it below. */
    public void setDrawInside(boolean b) { drawInside = b; }

    public boolean isDrawInsideEnabled() { return drawInside; }
}
