// Stand-in for MPAndroidChart's ILineDataSet, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    int getEntryCount();
}
