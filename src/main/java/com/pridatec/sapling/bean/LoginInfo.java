/*
 * Holder whose DataBean carries only a token String, which is null until set.
 */
package com.pridatec.sapling.bean;

public class LoginInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String token;
    }
}
