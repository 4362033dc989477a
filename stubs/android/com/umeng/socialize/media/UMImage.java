// Stand-in for Umeng share's UMImage (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize.media;

import android.content.Context;

/** An image given by URL (the shared page's thumbnail); nothing is shared here, so nothing is kept. */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
