/*
 * Setter-only upload form of SportInfo with the same fields. The integer sample list becomes one
 * data string, so callers must join the samples before calling setData.
 */
package com.pridatec.sapling.bean;

/** One exercise session uploaded to lesson/sport (serialized to JSON). */
public class SportSubmitInfo {

    private String date;
    private long startTime;
    private long endTime;
    private String type;
    private String complete;
    private int percent;
    private String data;

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setData(String data) {
        this.data = data;
    }
}
