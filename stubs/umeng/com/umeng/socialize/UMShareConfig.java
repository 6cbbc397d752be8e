// Stand-in for the sign-in/share service's settings, which no registry serves: the one setting the
// app makes has no effect.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
