// Stand-in for the sign-in/share service's settings, which no registry serves: the one setting the
// app makes is kept and has no effect.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
