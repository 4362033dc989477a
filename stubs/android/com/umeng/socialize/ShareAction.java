// Stand-in for Umeng share's ShareAction (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * No share service can be reached, so open() shows a dialog listing the platforms given; picking one reports
 * onStart then onResult for it, and cancelling the dialog reports onCancel(null), as no platform was picked.
 */
public class ShareAction {
    private static final String[] NAMES = {"QQ", "微信", "朋友圈", "微博"}; // in SHARE_MEDIA's order
    private Activity activity;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Text and media are dropped in this stub; Umeng's ShareAction sends them to the chosen
     * platform.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        platforms = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) names[i] = NAMES[platforms[i].ordinal()];
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) return;
                        listener.onStart(platforms[which]);
                        listener.onResult(platforms[which]);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel(null);
                    }
                })
                .show();
    }
}
