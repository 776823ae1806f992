// Stand-in for Huawei Ads Kit's HiAd (the SDK cannot be had). It serves no ads.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static final HiAd INSTANCE = new HiAd();

    private HiAd() {
    }

    public static HiAd getInstance(Context context) {
        return INSTANCE;
    }

    public void enableUserInfo(boolean enable) {
    }
}
