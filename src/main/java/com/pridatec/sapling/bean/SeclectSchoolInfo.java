/*
 * Holds a list of DataBean entries, each pairing a String id with a name.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class SeclectSchoolInfo {


    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
    }
}
