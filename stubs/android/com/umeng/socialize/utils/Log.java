// Stand-in for Umeng share's utils.Log (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize.utils;

/** Writes to Android's log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
