/*
 * Application class that also holds the current account: user() reads it lazily from JSON in Pref,
 * setUser writes both memory and Pref, and the helpers derive the id and flags from it.
 */
package com.bravatro.wodejishi.application;

import com.android.base.application.BaseApp;
import com.android.base.broadcast.BatteryReceiver;
import com.android.base.helper.Pref;
import com.bravatro.wodejishi.farm.model.VmAccountInfo;
import com.google.gson.Gson;

/**
 * 应用入口：当前用户账户保存在 Pref 中
 */
public class App extends BaseApp {

    public static VmAccountInfo user;

    public static App instance() {
        return (App) BaseApp.instance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Clears the static cache so the first user() call reloads the account from Pref.
        user = null;
        BatteryReceiver.register(this);
    }

    public static VmAccountInfo user() {
        if (user == null) {
            String json = Pref.getString("user", "");
            if (!json.isEmpty()) {
                user = new Gson().fromJson(json, VmAccountInfo.class);
            }
        }
        return user;
    }

    public static void setUser(VmAccountInfo account) {
        user = account;
        // A null account stores an empty string, which user() reads back as no account.
        Pref.edit().putString("user", account == null ? "" : new Gson().toJson(account)).apply();
    }

    /**
     * With no account the id is empty, the user counts as anonymous and is not restricted.
     */
    public static String userId() {
        return user() == null ? "" : user().getUserId();
    }

    public static boolean isAnonymous() {
        return user() == null || user().isAnonymous();
    }

    public static boolean isRestrict() {
        return user() != null && user().isRestrict();
    }
}
