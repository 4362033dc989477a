/*
 * Holds one DataBean with three String fields and two lists: remen holds RemenBean entries and
 * banner holds BannerBean entries. RemenBean has the same five fields as the list entries in
 * AllCourseListInfo. BannerBean has id, type, title, url, pic, createtime, updatetime and paixu,
 * all Strings.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class HealthListInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String bangding;
        public String shenfen;
        public String guanfang;
        public List<RemenBean> remen;
        public List<BannerBean> banner;

        public static class RemenBean {
            public String id;
            public String title;
            public String pic;
            public String fenlei;
            public String xuexi;
        }

        public static class BannerBean {
            public String id;
            public String type;
            public String title;
            public String url;
            public String pic;
            public String createtime;
            public String updatetime;
            public String paixu;
        }
    }
}
