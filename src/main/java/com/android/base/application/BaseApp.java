/*
 * Keeps the Application in a static field for the helpers that use instance().
 */
package com.android.base.application;

import android.app.Application;

/**
 * 应用基类：保存全局 Application 实例
 */
public class BaseApp extends Application {

    public static BaseApp instance;

    public static BaseApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until onCreate runs, so static code that reads it earlier gets null.
        instance = this;
    }
}
