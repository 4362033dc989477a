/*
 * Holder whose data is a list of DataBean records, each with thirteen String fields; sta and
 * status are two separate fields, and nothing here links them.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class MessageListInfo {


    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String paixu;
        public String liuyan_id;
        public String userid;
        public String sta;
        public String title;
        public String content;
        public String fankui_title;
        public String pic;
        public String status;
        public String publictime;
        public String updatetime;
        public String createtime;
    }
}
