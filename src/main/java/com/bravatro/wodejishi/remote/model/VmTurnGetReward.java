/*
 * Claimed reward: its type and the amount granted.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 领取的转盘奖励
 */
public class VmTurnGetReward {
    public int type;
    public int reward;
}
