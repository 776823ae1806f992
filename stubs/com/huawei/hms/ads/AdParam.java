// Stand-in for Huawei Ads Kit's AdParam (the SDK cannot be had). It serves no ads.
package com.huawei.hms.ads;

/** Ad request parameters; the stand-in carries none. */
public class AdParam {

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
