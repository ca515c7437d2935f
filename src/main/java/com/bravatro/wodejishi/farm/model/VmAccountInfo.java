/*
 * Account model filled from the server answer and kept as JSON by App; its flags drive the sign-in
 * state, VIP display and region restriction across the app.
 */
package com.bravatro.wodejishi.farm.model;

/**
 * 用户账户信息；未登录设备为带 accessKey 的匿名账户
 */
public class VmAccountInfo {
    public String userId;
    public String accessKey;
    public boolean anonymous;
    public boolean vip;
    /** 所在地区受限 */
    public boolean restrict;

    public String getUserId() {
        return userId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isRestrict() {
        return restrict;
    }
}
