// Stand-in for Tencent GDT's UnifiedBannerADListener (the SDK cannot be had). The stand-in
// serves no ads, so only onNoAD is ever called.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
