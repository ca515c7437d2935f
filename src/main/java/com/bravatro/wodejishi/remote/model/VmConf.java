/*
 * Holds the app config as one static instance; until set() receives an answer, get() returns the
 * field defaults, such as a 5000 ms splash timeout, and set(null) keeps the previous config.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 应用配置（EarningsApi.fetchConf），启动时 set 后全局由 get() 读取
 */
public class VmConf {
    private static VmConf current = new VmConf();

    /** 信息流广告与关闭按钮的间距 */
    public int multiAdDistance;
    /** 是否显示"怎么赚钱"tab */
    public boolean isShowTable;
    /** 开屏广告超时，毫秒 */
    public long splashAdTimeOut = 5000;
    /** 是否加载线上游戏页 */
    public boolean remote;
    public boolean newUser;

    public static VmConf get() {
        return current;
    }

    public static void set(VmConf conf) {
        if (conf != null) {
            current = conf;
        }
    }
}
