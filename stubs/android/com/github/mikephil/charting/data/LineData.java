// Stand-in for MPAndroidChart's LineData, written for this project from its callers; not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a LineChart. Bounds are worked out by the chart when it draws. */
public class LineData {
    private List<ILineDataSet> dataSets = new ArrayList<>();

    public LineData() {
    }

    public LineData(List<ILineDataSet> sets) {
        dataSets.addAll(sets);
    }

    public void addDataSet(ILineDataSet set) { dataSets.add(set); }

    /** Adds e to the data set at dataSetIndex; an index without a set is ignored. */
    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < dataSets.size() && dataSets.get(dataSetIndex) instanceof LineDataSet) {
            ((LineDataSet) dataSets.get(dataSetIndex)).addEntry(e);
        }
    }

    /** Nothing is cached here, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int n = 0;
        for (ILineDataSet s : dataSets) n += s.getEntryCount();
        return n;
    }

    public List<ILineDataSet> getDataSets() { return dataSets; }
}
