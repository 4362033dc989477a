/*
 * Session held only in memory: a date, start and end times as longs, a type, a completion string,
 * an int percent and a list of integer samples. SportSubmitInfo carries the same fields for
 * upload, with the samples as one string.
 */
package com.pridatec.sapling.bean;

import java.util.List;

/** One exercise session found in the heart data (local only). */
public class SportInfo {

    private String date;
    private long startTime;
    private long endTime;
    private String type;
    /**
     * Starts as "0" rather than null, so reading complete returns a string even before setComplete
     * is called.
     */
    private String complete = "0";
    private int percent;
    private List<Integer> data;

    public String getDate() {
        return date;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    /** start time in unix seconds */
    public int getStamp() {
        // The cast keeps only the low 32 bits, so the result equals startTime only while startTime
        // fits in an int, up to 2147483647. For example, 1500000000 comes back unchanged.
        return (int) startTime;
    }
}
