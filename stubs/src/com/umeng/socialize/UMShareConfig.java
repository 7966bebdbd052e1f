// Stand-in for the UMeng share SDK (com.umeng.socialize): share/sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean mNeedAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        mNeedAuthOnGetUserInfo = need;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return mNeedAuthOnGetUserInfo;
    }
}
