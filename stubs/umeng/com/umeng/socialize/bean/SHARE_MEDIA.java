// Stand-in for the sign-in/share service's platform list, which no registry serves: the three
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE
}
