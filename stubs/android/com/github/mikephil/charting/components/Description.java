// Stand-in for MPAndroidChart's Description, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.components;

/** The text a chart writes in its bottom-right corner. */
public class Description {
    private String text = "";
    private boolean enabled = true;

    public Description() {
    }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }

    public void setEnabled(boolean b) { enabled = b; }

    public boolean isEnabled() { return enabled; }
}
