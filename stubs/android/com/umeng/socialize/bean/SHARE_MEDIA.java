// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize), written for this project; not the library's code.
package com.umeng.socialize.bean;

/** The platforms the app offers. */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
