// Stand-in for Huawei Ads Kit's HwAds (the SDK cannot be had). It serves no ads.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    private HwAds() {
    }

    /** Nothing to start: the stand-in serves no ads. */
    public static void init(Context context) {
    }
}
