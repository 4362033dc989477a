/*
 * Medal list response. sta and msg report the outcome, and each DataBean gives medal, title and
 * huode_time strings.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class MedalDetailsInfo {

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

    public static class DataBean {
        private String medal;
        private String title;
        private String huode_time;

        public String getMedal() {
            return medal;
        }

        public String getTitle() {
            return title;
        }

        public String getHuode_time() {
            return huode_time;
        }
    }
}
