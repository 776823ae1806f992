// Stand-in for Tencent GDT's GlobalSetting (the SDK cannot be had). It serves no ads; it only
// keeps the personalised-ad state it is given.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static int personalizedState;

    private GlobalSetting() {
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    /** The last value given to setPersonalizedState (0 if none). */
    public static int getPersonalizedState() {
        return personalizedState;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
