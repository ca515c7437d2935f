/*
 * All reads and writes go to the one private SharedPreferences file named "pref", obtained through
 * BaseApp.
 */
package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;

/**
 * 本地键值存储
 */
public class Pref {

    public static SharedPreferences prefs() {
        // It needs BaseApp.onCreate to have run first.
        return BaseApp.instance().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }
}
