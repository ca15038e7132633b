// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the platforms the app
// shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these two values exist, where Umeng's SHARE_MEDIA lists many more platforms.
     */
    WEIXIN,
    WEIXIN_CIRCLE
}
