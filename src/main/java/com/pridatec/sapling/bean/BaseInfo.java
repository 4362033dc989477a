/*
 * Flat holder with an int sta, a String msg, an int data and a String id.
 */
package com.pridatec.sapling.bean;

public class BaseInfo {


    public int sta;
    public String msg;
    public int data;
    public String id;
}
