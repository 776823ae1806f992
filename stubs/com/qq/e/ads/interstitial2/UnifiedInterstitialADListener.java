// Stand-in for Tencent GDT's UnifiedInterstitialADListener (the SDK cannot be had). The stand-in
// serves no ads, so only onNoAD is ever called.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

    void onADReceive();

    void onNoAD(AdError error);
}
