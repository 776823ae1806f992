// Stand-in for Tencent GDT's SplashADListener (the SDK cannot be had). The stand-in serves no
// ads, so only onNoAD is ever called.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADDismissed();

    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);
}
