/*
 * Setter-only payload with no getters, so its four string fields can be read only through
 * reflection, as JSON serialization does.
 */
package com.pridatec.sapling.bean;

/** One heart-rate slot uploaded to lesson/xinlvone (serialized to JSON). */
public class HeartSubmitBean {

    private String data;
    private String date;
    private String startTime;
    private String endTime;

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
