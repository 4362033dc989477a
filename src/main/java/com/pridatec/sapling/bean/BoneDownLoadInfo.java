/*
 * Holds a list of DataBean records. Besides five String fields, each record carries downName and
 * isDown, which are the only members with accessors.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class BoneDownLoadInfo {


    public int sta;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String title;
        public String url;
        public String createtime;
        public String member_id;

        public String downName;

        /**
         * Starts false until setDown is called; the field is public, so callers may also write it
         * directly.
         */
        public boolean isDown;

        public String getDownName() {
            return downName;
        }

        public void setDownName(String downName) {
            this.downName = downName;
        }

        public boolean isDown() {
            return isDown;
        }

        public void setDown(boolean down) {
            isDown = down;
        }
    }
}
