/*
 * Heart-rate record for a date. startTime and endTime bound the slot, data carries the readings as
 * one string, and index, stamp and quiteHeart are primitives. HeartDataInfoDao builds entities
 * through the full constructor with arguments in column order. Adding or reordering a field
 * therefore means changing this constructor together with the DAO's Properties ordinals, both
 * bindValues methods and both readEntity methods.
 */
package com.pridatec.sapling.bean;

/** greenDAO entity (table HEART_DATA_INFO). */
public class HeartDataInfo {

    /**
     * Null until insert. HeartDataInfoDao.updateKeyAfterInsert then writes the new row id here.
     */
    private Long id;
    private String date;
    /**
     * index, stamp and quiteHeart are primitives and cannot be null. The DAO stores them in NOT
     * NULL columns, so an unset value is saved as 0.
     */
    private int index;
    private String startTime;
    private String endTime;
    private long stamp;
    private String data;
    private int quiteHeart;
    private String type;
    private String submit;

    public HeartDataInfo(Long id, String date, int index, String startTime, String endTime, long stamp, String data, int quiteHeart, String type, String submit) {
        this.id = id;
        this.date = date;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stamp = stamp;
        this.data = data;
        this.quiteHeart = quiteHeart;
        this.type = type;
        this.submit = submit;
    }

    public HeartDataInfo() {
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getQuiteHeart() {
        return quiteHeart;
    }

    public void setQuiteHeart(int quiteHeart) {
        this.quiteHeart = quiteHeart;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
