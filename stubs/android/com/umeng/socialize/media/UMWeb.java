// Stand-in for Umeng share's UMWeb (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize.media;

/** A web page to share: its URL, title, description and thumbnail. */
public class UMWeb {
    private String url, title, description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }

    public void setDescription(String description) { this.description = description; }

    public void setTitle(String title) { this.title = title; }
}
