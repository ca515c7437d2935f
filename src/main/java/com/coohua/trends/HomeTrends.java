/*
 * Trends tab page that adds nothing to HomeBase; newInstance only builds an empty one.
 */
package com.coohua.trends;

import com.bravatro.wodejishi.controller.base.HomeBase;

/**
 * Trends page; no tab set lists it, so it is the plainest page: an empty one.
 */
public class HomeTrends extends HomeBase {

    public static HomeTrends newInstance() {
        return new HomeTrends();
    }
}
