/*
 * Holds one DataBean of per-class counts in private fields with plain getters and setters; the top
 * level keeps sta, msg and that DataBean. Each setter stores its argument as is, and getData
 * returns null until setData runs.
 */
package com.pridatec.sapling.bean;

public class UserClassDetailsInfo {

    private int sta;
    private String msg;
    private DataBean data;

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * wanchenglv is a String while the five counts are ints. Nothing here computes wanchenglv from
     * the counts or keeps zong equal to any sum of the others, so a caller who changes one value
     * must update related ones itself.
     */
    public static class DataBean {
        private String banji;
        private String banji_id;
        private String wanchenglv;
        /**
         * The int counts default to 0 and accept any value, including negatives, because the
         * setters do no range check.
         */
        private int wancheng;
        private int weiwancheng;
        private int weizhuce;
        private int weibangding;
        private int zong;

        public String getBanji() {
            return banji;
        }

        public void setBanji(String banji) {
            this.banji = banji;
        }

        public String getBanji_id() {
            return banji_id;
        }

        public void setBanji_id(String banji_id) {
            this.banji_id = banji_id;
        }

        public String getWanchenglv() {
            return wanchenglv;
        }

        public void setWanchenglv(String wanchenglv) {
            this.wanchenglv = wanchenglv;
        }

        public int getWancheng() {
            return wancheng;
        }

        public void setWancheng(int wancheng) {
            this.wancheng = wancheng;
        }

        public int getWeiwancheng() {
            return weiwancheng;
        }

        public void setWeiwancheng(int weiwancheng) {
            this.weiwancheng = weiwancheng;
        }

        public int getWeizhuce() {
            return weizhuce;
        }

        public void setWeizhuce(int weizhuce) {
            this.weizhuce = weizhuce;
        }

        public int getWeibangding() {
            return weibangding;
        }

        public void setWeibangding(int weibangding) {
            this.weibangding = weibangding;
        }

        public int getZong() {
            return zong;
        }

        public void setZong(int zong) {
            this.zong = zong;
        }
    }
}
