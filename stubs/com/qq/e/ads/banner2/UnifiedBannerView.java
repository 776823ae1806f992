// Stand-in for Tencent GDT's UnifiedBannerView (the SDK cannot be had). It serves no ads: the view
// stays empty and every load reports "no ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    /** The stand-in's own "no ad" code. */
    private static final int NO_AD = 204;

    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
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

    /** Drops a report not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
