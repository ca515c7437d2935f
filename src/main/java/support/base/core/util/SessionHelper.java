/*
 * Reports whether a real account is signed in, from the app-wide user that App holds, through one
 * shared instance.
 */
package support.base.core.util;

import android.content.Context;

import com.bravatro.wodejishi.application.App;

/**
 * The sign-in state of the current user (App.user()).
 */
public class SessionHelper {

    public static final SessionHelper INSTANCE = new SessionHelper();

    /**
     * Every context gets the same shared instance; the argument is not read.
     */
    public static SessionHelper get(Context context) {
        return INSTANCE;
    }

    /**
     * True for a signed-in account; the anonymous account a new device gets is not signed in.
     */
    public boolean isLoggedIn() {
        // A null user counts as signed out before the anonymous check is made.
        return App.user() != null && !App.isAnonymous();
    }
}
