/*
 * Holds an int jifen next to a list of ListBean rows. Each row's score is a String, and nothing
 * here sums the rows or checks them against jifen.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class IntegralInfo {


    public int sta;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int jifen;
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String title;
            public String score;
            public String member_id;
            public String createtime;
        }
    }
}
