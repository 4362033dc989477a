/*
 * Daily totals for one date: steps, calories, mileage, movement and sitting time, and their
 * calories, all kept as strings, plus a Long id and a submit string. The full constructor takes
 * the fields in column order so greenDAO can build an instance from a row. The no-argument
 * constructor and setters let other code fill an instance one field at a time.
 */
package com.pridatec.sapling.bean;

/** greenDAO entity (table DAY_DATA_INFO); also uploaded as JSON. */
public class DayDataInfo {

    /**
     * Stays null until the row is inserted. greenDAO treats a null key as a new row and assigns
     * the id on insert.
     */
    private Long id;
    private String date;
    /**
     * Every metric is a String, so totals must be parsed before any arithmetic, and null means the
     * value was never set.
     */
    private String stepAll;
    private String calorie;
    private String mileage;
    private String movementTime;
    private String moveCalorie;
    private String sitTime;
    private String sitCalorie;
    private String submit;

    public DayDataInfo(Long id, String date, String stepAll, String calorie, String mileage, String movementTime, String moveCalorie, String sitTime, String sitCalorie, String submit) {
        this.id = id;
        this.date = date;
        this.stepAll = stepAll;
        this.calorie = calorie;
        this.mileage = mileage;
        this.movementTime = movementTime;
        this.moveCalorie = moveCalorie;
        this.sitTime = sitTime;
        this.sitCalorie = sitCalorie;
        this.submit = submit;
    }

    public DayDataInfo() {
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

    public String getStepAll() {
        return stepAll;
    }

    public void setStepAll(String stepAll) {
        this.stepAll = stepAll;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(String movementTime) {
        this.movementTime = movementTime;
    }

    public String getMoveCalorie() {
        return moveCalorie;
    }

    public void setMoveCalorie(String moveCalorie) {
        this.moveCalorie = moveCalorie;
    }

    public String getSitTime() {
        return sitTime;
    }

    public void setSitTime(String sitTime) {
        this.sitTime = sitTime;
    }

    public String getSitCalorie() {
        return sitCalorie;
    }

    public void setSitCalorie(String sitCalorie) {
        this.sitCalorie = sitCalorie;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }
}
