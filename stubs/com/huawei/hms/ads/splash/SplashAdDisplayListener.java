// Stand-in for Huawei Ads Kit's SplashAdDisplayListener (the SDK cannot be had). It serves no
// ads, so these are never called.
package com.huawei.hms.ads.splash;

public interface SplashAdDisplayListener {

    void onAdShowed();

    void onAdClick();
}
