/*
 * Response carrying one share payload. share_logo, share_url, intro and title sit inside data,
 * with sta and msg for status.
 */
package com.pridatec.sapling.bean;

public class ShareInfo {

    private int sta;
    private String msg;
    private DataBean data;

    public int getSta() {
        return sta;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A single object, so one response yields exactly one set of share fields.
     */
    public static class DataBean {
        private String share_logo;
        private String share_url;
        private String intro;
        private String title;

        public String getShare_logo() {
            return share_logo;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }
    }
}
