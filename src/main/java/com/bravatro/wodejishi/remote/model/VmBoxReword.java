/*
 * Plain reward answer read through getters; type selects the currency listed above.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 宝箱奖励：type 0 金币，1 现金币
 */
public class VmBoxReword {
    public int type;
    public int amount;

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
