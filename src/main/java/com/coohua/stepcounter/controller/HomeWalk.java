/*
 * Walk tab page that adds nothing to HomeBase; newInstance only builds an empty one.
 */
package com.coohua.stepcounter.controller;

import com.bravatro.wodejishi.controller.base.HomeBase;

/**
 * Walk page; no tab set lists it, so it is the plainest page: an empty one.
 */
public class HomeWalk extends HomeBase {

    public static HomeWalk newInstance() {
        return new HomeWalk();
    }
}
