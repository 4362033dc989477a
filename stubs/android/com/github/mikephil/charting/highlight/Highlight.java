// Stand-in for MPAndroidChart's Highlight, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.highlight;

/** A selected value: x is the entry's x (for a pie, the slice index). */
public class Highlight {
    private float x, y;
    private int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public int getDataSetIndex() { return dataSetIndex; }
}
