/*
 * Flat holder of an int sta with String msg and String data fields.
 */
package com.pridatec.sapling.bean;

public class BoneAgeTestInfo {


    public int sta;
    public String msg;
    public String data;
}
