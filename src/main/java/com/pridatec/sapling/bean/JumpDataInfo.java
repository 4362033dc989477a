/*
 * Nested holder types; the outer classes have no fields of their own. NewsdataBean carries one
 * record of date, start_time, moshi, num and score strings. RankBean carries a ranked entry with
 * an int mingci and touxiang, name and score strings.
 */
package com.pridatec.sapling.bean;

public class JumpDataInfo {

    public static class DataBean {

        public static class NewsdataBean {
            private String date;
            private String start_time;
            private String moshi;
            private String num;
            private String score;

            public String getDate() {
                return date;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getMoshi() {
                return moshi;
            }

            public String getNum() {
                return num;
            }

            public String getScore() {
                return score;
            }
        }

        public static class RankBean {
            /**
             * mingci is the only numeric field here. score stays a String, so ordering entries by
             * score needs parsing first.
             */
            private int mingci;
            private String touxiang;
            private String name;
            private String score;

            public int getMingci() {
                return mingci;
            }

            public String getTouxiang() {
                return touxiang;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
