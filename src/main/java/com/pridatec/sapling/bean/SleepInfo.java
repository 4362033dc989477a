/*
 * Record for a date with two data strings, data1 and data2, a submit string and a Long id. The
 * full constructor takes them in column order. The no-argument constructor and setters allow
 * filling one field at a time.
 */
package com.pridatec.sapling.bean;

/** greenDAO entity (table SLEEP_INFO); also uploaded as JSON. */
public class SleepInfo {

    /**
     * Null until the row is inserted; greenDAO then assigns the id.
     */
    private Long id;
    private String date;
    private String data1;
    private String data2;
    private String submit;

    public SleepInfo(Long id, String date, String data1, String data2, String submit) {
        this.id = id;
        this.date = date;
        this.data1 = data1;
        this.data2 = data2;
        this.submit = submit;
    }

    public SleepInfo() {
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

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
