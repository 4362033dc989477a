/*
 * Holds one report in private fields that are reached only through getters and setters. The top
 * level keeps sta, msg and a DataBean, which in turn keeps a DayBean, a WeekBean and a time list
 * of unknown element type. Each getter returns the stored reference, and each setter replaces it
 * with no check, so a null passed in is stored as is and returned later. Nested objects are
 * shared, not copied: changing the DayBean returned by getData().getDay() changes the report
 * itself.
 */
package com.pridatec.sapling.bean;

import java.util.List;

public class DataUserReport {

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
     * getData returns null until setData runs, and getDay and getWeek likewise return null until
     * their setters run, so a caller walking down the levels must check each one.
     */
    public static class DataBean {
        private DayBean day;
        private WeekBean week;
        /**
         * Declared as List<?>, so elements come back as Object and the reader must cast them;
         * setTime accepts a list of any element type.
         */
        private List<?> time;

        public DayBean getDay() {
            return day;
        }

        public void setDay(DayBean day) {
            this.day = day;
        }

        public WeekBean getWeek() {
            return week;
        }

        public void setWeek(WeekBean week) {
            this.week = week;
        }

        public List<?> getTime() {
            return time;
        }

        public void setTime(List<?> time) {
            this.time = time;
        }

        /**
         * All six values are kept as Strings. Nothing here parses or checks them, so any number
         * format is left to the code that reads them.
         */
        public static class DayBean {
            private String qiangdu;
            private String study_current;
            private String sport_current;
            private String current_day;
            private String shushui;
            private String qianshui;

            public String getQiangdu() {
                return qiangdu;
            }

            public void setQiangdu(String qiangdu) {
                this.qiangdu = qiangdu;
            }

            public String getStudy_current() {
                return study_current;
            }

            public void setStudy_current(String study_current) {
                this.study_current = study_current;
            }

            public String getSport_current() {
                return sport_current;
            }

            public void setSport_current(String sport_current) {
                this.sport_current = sport_current;
            }

            public String getCurrent_day() {
                return current_day;
            }

            public void setCurrent_day(String current_day) {
                this.current_day = current_day;
            }

            public String getShushui() {
                return shushui;
            }

            public void setShushui(String shushui) {
                this.shushui = shushui;
            }

            public String getQianshui() {
                return qianshui;
            }

            public void setQianshui(String qianshui) {
                this.qianshui = qianshui;
            }
        }

        /**
         * As in DayBean, every field is a String stored exactly as set, and the weekly values are
         * not converted or checked against each other.
         */
        public static class WeekBean {
            private String week_dis;
            private String study_week;
            private String sport_week;
            private String zuijia_week;
            private String hege_days;

            public String getWeek_dis() {
                return week_dis;
            }

            public void setWeek_dis(String week_dis) {
                this.week_dis = week_dis;
            }

            public String getStudy_week() {
                return study_week;
            }

            public void setStudy_week(String study_week) {
                this.study_week = study_week;
            }

            public String getSport_week() {
                return sport_week;
            }

            public void setSport_week(String sport_week) {
                this.sport_week = sport_week;
            }

            public String getZuijia_week() {
                return zuijia_week;
            }

            public void setZuijia_week(String zuijia_week) {
                this.zuijia_week = zuijia_week;
            }

            public String getHege_days() {
                return hege_days;
            }

            public void setHege_days(String hege_days) {
                this.hege_days = hege_days;
            }
        }
    }
}
