/*
 * Plain holder whose data field wraps a list of ListBean entries, each with five String fields;
 * these stay null until set, and sta stays 0.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class AllCourseListInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String title;
            public String pic;
            public String fenlei;
            public String xuexi;
        }
    }
}
