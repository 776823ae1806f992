package com.zenritia.find.subway.free.ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * The main screen's GDT interstitial: load() requests it, showInterstitial() shows it only once it
 * has loaded, destroy() releases it.
 */
public class AdManager {

    private UnifiedInterstitialAD interstitialAd;
    private boolean loaded;

    public void load(Activity activity) {
        destroy();
        interstitialAd = new UnifiedInterstitialAD(activity, "YOUR_INTERSTITIAL_POS_ID",
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        loaded = true;
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        loaded = false;
                        Log.i("AD_DEMO", "LoadInterstitialADFail, eCode=" + error.getErrorCode()
                                + ", errorMsg=" + error.getErrorMsg());
                    }
                });
        interstitialAd.loadAD();
    }

    /** Shows the ad if it has loaded; an interstitial shows once, so it then counts as used. */
    public void showInterstitial() {
        if (interstitialAd != null && loaded) {
            loaded = false;
            interstitialAd.show();
        }
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        loaded = false;
    }
}
