/*
 * Holds one DataBean record of course details: mostly public String fields, plus a list of pics
 * strings and two ints, xingxing and shoucang, that default to 0.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class CourseDesInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String title;
        /**
         * Separate from the top-level int sta; this one is a String.
         */
        public String sta;
        public String pic;
        public String fenlei;
        public String leixing;
        public String nandu;
        public String content;
        public String video;
        public String descr;
        public String xuexi;
        public int xingxing;
        public String type;
        public String type1;
        public String type_name;
        public String type1_name;
        public String xuexi_member;
        public String dies;
        public String createtime;
        public String updatetime;
        public String paixu;
        public List<String> pics;

        public int shoucang;

        public String pingjia;
    }
}
