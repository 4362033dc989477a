/*
 * Response with a status code and one data object holding version, msg and url strings. version is
 * text, so comparing it with an installed version needs parsing by the caller.
 */
package com.pridatec.sapling.bean;

public class VersionInfo {

    private int sta;
    private DataBean data;

    public int getSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String msg;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
