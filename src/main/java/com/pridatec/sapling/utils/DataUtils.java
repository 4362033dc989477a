/*
 * Turns a quarter-hour slot index into an "HH:mm:00" time string and a year, month and day into a
 * "yyyy-MM-dd" date string, zero-padding each part to two digits.
 */
package com.pridatec.sapling.utils;

public class DataUtils {
    // Each index is a 15-minute slot of the day
    public static String getTime(int i_time) {
        // Four slots per hour: for i_time 37, hour is 37 / 4 = 9 and minute is 37 % 4 * 15 = 15,
        // giving "09:15:00".
        int hour = i_time / 4;
        int minute = i_time%4 * 15;

        StringBuffer s_time = new StringBuffer();
        if (hour < 10){
            s_time.append("0"+hour);
        }else {
            s_time.append(""+hour);
        }
        if (minute < 10){
            s_time.append(":0"+minute);
        }else {
            s_time.append(":"+minute);
        }
        s_time.append(":00");

        return s_time.toString();
    }

    public static String getDate(int y,int m,int d) {
        StringBuffer s = new StringBuffer();
        // A year below 2000 is taken as an offset from 2000, so y = 24 gives "2024".
        if (y < 2000){
            s.append(""+(2000+y));
        }else {
            s.append(""+y);
        }

        if (m < 10){
            s.append("-0"+m);
        }else {
            s.append("-"+m);
        }
        if (d < 10){
            s.append("-0"+d);
        }else {
            s.append("-"+d);
        }

        return s.toString();
    }
}
