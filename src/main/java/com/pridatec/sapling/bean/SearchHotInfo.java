/*
 * Holds a list of DataBean entries, each with id, title and xuexi as Strings.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class SearchHotInfo {


    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String xuexi;
    }
}
