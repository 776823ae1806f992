package com.zenritia.find.subway.free;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {


    /**
     * Filled in onCreate, so it is non-null once any activity runs.
     */
    public static Context appContext;
    public static boolean ready;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

    }

}
