/*
 * Response with sta, msg and one data object holding two separate lists. Entries in list carry
 * title and huode_time. Entries in xunzhang carry id, medal and title. title is the only field
 * both entry types share, and nothing in this class links an entry in one list to an entry in the
 * other.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class MedalInfo {

    private int sta;
    private String msg;
    /**
     * data is a single object here, unlike the list-valued data of MedalDetailsInfo, so the two
     * responses have different JSON shapes.
     */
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

    public static class DataBean {
        private List<ListBean> list;
        private List<XunzhangBean> xunzhang;

        public List<ListBean> getList() {
            return list;
        }

        public List<XunzhangBean> getXunzhang() {
            return xunzhang;
        }

        public static class ListBean {
            private String title;
            private String huode_time;

            public String getTitle() {
                return title;
            }

            public String getHuode_time() {
                return huode_time;
            }
        }

        public static class XunzhangBean {
            private String id;
            private String medal;
            private String title;

            public String getId() {
                return id;
            }

            public String getMedal() {
                return medal;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
