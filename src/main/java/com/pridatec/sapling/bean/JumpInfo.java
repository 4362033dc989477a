/*
 * Record with date, time, totalnum, totaltime, type, target and submit, all strings, plus a Long
 * id managed by greenDAO. The full constructor takes the fields in that column order. The
 * no-argument constructor with setters allows filling one field at a time.
 */
package com.pridatec.sapling.bean;

/** greenDAO entity (table JUMP_INFO); also uploaded as JSON. */
public class JumpInfo {

    /**
     * Null means the record has not been inserted yet; greenDAO assigns the row id on insert.
     */
    private Long id;
    private String date;
    private String time;
    /**
     * Counts and durations are stored as strings, so a blank or non-numeric value causes an error
     * only where a caller parses it.
     */
    private String totalnum;
    private String totaltime;
    private String type;
    private String target;
    private String submit;

    public JumpInfo(Long id, String date, String time, String totalnum, String totaltime, String type, String target, String submit) {
        this.id = id;
        this.date = date;
        this.time = time;
        this.totalnum = totalnum;
        this.totaltime = totaltime;
        this.type = type;
        this.target = target;
        this.submit = submit;
    }

    public JumpInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
