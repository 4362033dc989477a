// Stand-in for MPAndroidChart's Highlight, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.highlight;

/** A selected value: x is the entry's x (for a pie, the slice index). */
public class Highlight {
    private float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() { return x; }
}
