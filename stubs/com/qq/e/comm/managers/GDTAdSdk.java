// Stand-in for Tencent GDT's GDTAdSdk (the SDK cannot be had). It serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    private GDTAdSdk() {
    }

    /** Nothing to set up: the stand-in serves no ads. */
    public static void initWithoutStart(Context context, String appId) {
    }

    /** Nothing to start; the listener is not called. */
    public static void start(OnStartListener listener) {
    }
}
