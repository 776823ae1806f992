/*
 * Reads and writes boolean and long settings in one private SharedPreferences file. The file is
 * opened through MyApp.context on every call.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenritia.puzzle.lucky.free.MyApp;

/**
 * The app's settings, kept in one SharedPreferences file; the keys are in Constants.
 */
public class SpUtils {

    private static final String FILE_NAME = "puzzle_sp";

    /**
     * MyApp.context must be set before the first call, or this throws.
     */
    private static SharedPreferences getSp() {
        return MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply() saves in the background, but a read made straight after it already sees the new
        // value.
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
