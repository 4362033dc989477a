// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/** One instance; no platform app is ever started, so results handed back need no handling. */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * Empty in this stub; Umeng's UMShareAPI hands the result to the pending share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
