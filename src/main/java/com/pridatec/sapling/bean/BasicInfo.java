/*
 * Same shape as BaseInfo, except that data is a String rather than an int.
 */
package com.pridatec.sapling.bean;

public class BasicInfo {


    public int sta;
    public String msg;
    public String data;
    public String id;
}
