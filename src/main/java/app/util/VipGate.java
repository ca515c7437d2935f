/*
 * Counts the user as VIP only when user data exists and reports VIP.
 */
package app.util;

import com.bravatro.wodejishi.application.App;

/**
 * 会员（免广告）：以服务端下发的用户数据为准
 */
public class VipGate {

    public static boolean isVip() {
        return App.user() != null && App.user().isVip();
    }
}
