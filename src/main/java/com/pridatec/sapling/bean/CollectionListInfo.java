/*
 * Holder whose data is a list of DataBean records, each with six public String fields that stay
 * null until set.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class CollectionListInfo {


    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String pic;
        public String fenlei;
        public String nandu;
        public String xuexi;
    }
}
