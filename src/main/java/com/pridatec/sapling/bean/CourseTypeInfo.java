/*
 * Its DataBean holds three lists, nandu, xiangmu and suzhi, and all three reuse the XiangmuBean
 * type with an id and a title.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class CourseTypeInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<XiangmuBean> nandu;
        public List<XiangmuBean> xiangmu;
        public List<XiangmuBean> suzhi;

        public static class XiangmuBean {
            public String id;
            public String title;
        }
    }
}
