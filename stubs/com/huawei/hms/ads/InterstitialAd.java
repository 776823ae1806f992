// Stand-in for Huawei Ads Kit's InterstitialAd (the SDK cannot be had). It serves no ads.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** An interstitial that never loads: isLoaded() is always false. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    /** Loads nothing; the caller sets no listener, so there is nothing to report to. */
    public void loadAd(AdParam adParam) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "stand-in: no ad to show");
    }
}
