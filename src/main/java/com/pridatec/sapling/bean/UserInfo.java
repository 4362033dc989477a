/*
 * Holds one DataBean of twenty-one public String fields, including codes paired with names such as
 * sheng and sheng_name. Nothing keeps a code and its name in step, and unset fields stay null.
 */
package com.pridatec.sapling.bean;

public class UserInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String name;
        public String phone;
        public String password;
        public String token;
        public String sheng;
        public String sheng_name;
        public String shi;
        public String shi_name;
        public String qu;
        public String qu_name;
        public String createtime;
        public String updatetime;
        public String sex;
        public String medal;
        public String birth;
        public String bangding;
        public String xiaoxi;
        public String touxiang;
        public String shenfen;
        public String integral;
    }
}
