// Stand-in for MPAndroidChart's PieEntry, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.data;

/** A pie slice: the value is kept as y. */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public String getLabel() { return label; }

    public float getValue() { return getY(); }
}
