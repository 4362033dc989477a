/*
 * Read-only holder of a list of time/status string pairs. With no setters and no constructor
 * arguments, its fields can be filled only reflectively, as a JSON parser does.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class DateMarkListInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String status;

        public String getTime() {
            return time;
        }

        public String getStatus() {
            return status;
        }
    }
}
