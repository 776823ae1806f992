// Stand-in for Tencent GDT's SplashAD (the SDK cannot be had). It serves no ads: every fetch
// reports "no ad".
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /** The stand-in's own "no ad" code. */
    private static final int NO_AD = 204;

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /** Reports onNoAD, posted to the main thread as a real fetch would be. */
    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD, "no ad"));
            }
        });
    }

    /** Never reached (nothing loads); there is nothing to show. */
    public void showFullScreenAd(ViewGroup container) {
    }
}
