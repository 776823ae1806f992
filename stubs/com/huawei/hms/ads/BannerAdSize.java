// Stand-in for Huawei Ads Kit's BannerAdSize (the SDK cannot be had). It serves no ads.
package com.huawei.hms.ads;

public class BannerAdSize {

    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();

    private BannerAdSize() {
    }
}
