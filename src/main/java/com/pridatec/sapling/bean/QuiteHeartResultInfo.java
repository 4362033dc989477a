/*
 * Response with an int status code and a list of entries, each holding a single xinlv string.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class QuiteHeartResultInfo {

    private int sta;
    private List<DataBean> data;

    public int getSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String xinlv;

        public String getXinlv() {
            return xinlv;
        }
    }
}
