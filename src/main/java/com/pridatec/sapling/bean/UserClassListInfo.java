/*
 * Response with a status code and a list of entries, each an id and a name string, exposed through
 * getters only.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class UserClassListInfo {

    private int sta;
    private List<DataBean> data;

    public int getSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
