// Stand-in for Tencent GDT's UnifiedInterstitialAD (the SDK cannot be had). It serves no ads:
// every load reports "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    /** The stand-in's own "no ad" code. */
    private static final int NO_AD = 204;

    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** Reports onNoAD, posted to the main thread as a real load would be. */
    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    public void show() {
        Log.i("UnifiedInterstitialAD", "stand-in: no ad to show");
    }

    /** Drops a report not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
