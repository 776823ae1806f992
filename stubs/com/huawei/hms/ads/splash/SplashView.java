// Stand-in for Huawei Ads Kit's SplashView (the SDK cannot be had). It serves no ads: the view
// stays empty and every load reports "no ad".
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {

    /** The stand-in's own "no ad" code. */
    private static final int NO_AD = 204;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    /** Reports onAdFailedToLoad(NO_AD), posted to the main thread as a real load would be. */
    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(NO_AD);
            }
        });
    }

    /** No ad is ever shown, so the listener is never called. */
    public void setAdDisplayListener(SplashAdDisplayListener listener) {
    }
}
