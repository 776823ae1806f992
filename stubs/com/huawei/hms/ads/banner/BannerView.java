// Stand-in for Huawei Ads Kit's BannerView (the SDK cannot be had). It serves no ads.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

/** A banner that stays an empty view. */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
    }

    public void setBannerAdSize(BannerAdSize size) {
    }

    public void setBannerRefresh(long seconds) {
    }

    /** Loads nothing; the caller sets no listener, so there is nothing to report to. */
    public void loadAd(AdParam adParam) {
    }

    public void destroy() {
    }
}
