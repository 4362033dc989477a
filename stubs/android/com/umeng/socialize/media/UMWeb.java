// Stand-in for Umeng share's UMWeb (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize.media;

/** A web page to share; nothing is shared here, so nothing is kept. */
public class UMWeb {
    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) { }

    public void setDescription(String description) { }

    public void setTitle(String title) { }
}
