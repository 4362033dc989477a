/*
 * Holds one resting heart value with its time text under an auto id. The full constructor and the
 * no-argument constructor with setters let greenDAO or other code build an instance either way.
 */
package com.pridatec.sapling.bean;

/** greenDAO entity (table HEART_QUIET_INFO). */
public class HeartQuietInfo {

    private Long id;
    private String time;
    private int heart;

    public HeartQuietInfo(Long id, String time, int heart) {
        this.id = id;
        this.time = time;
        this.heart = heart;
    }

    public HeartQuietInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }
}
