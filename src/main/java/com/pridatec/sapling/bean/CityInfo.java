/*
 * Parsed region response. sta and msg report the outcome, and data holds the top level of a tree
 * in which each node's list holds its children, so one class serves every level.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class CityInfo {

    private int sta;
    private String msg;
    private List<DataBean> data;

    public int getSta() {
        return sta;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** province, city and area share this shape (list = next level) */
    public static class DataBean {
        private String id;
        private String name;
        private List<DataBean> list;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<DataBean> getList() {
            return list;
        }
    }
}
