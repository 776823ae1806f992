/*
 * Stores the application context in a static field when the Application is created; this file
 * never assigns the other two static fields.
 */
package com.zenritia.puzzle.lucky.free;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {


    public static Context context;
    public static boolean mIsInited;
    public static int palyPintuTimes;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

    }

}
