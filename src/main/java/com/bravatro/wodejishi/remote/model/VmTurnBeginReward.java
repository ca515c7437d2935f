/*
 * Reuses WheelItemData for the prize and repeats the spin-state fields of VmWheelData.
 */
package com.bravatro.wodejishi.remote.model;

/**
 * 转盘抽中的奖项及抽后的状态
 */
public class VmTurnBeginReward {
    public VmWheelData.WheelItemData turnReward;
    public int leftTimes;
    public boolean needVideo;
    public long countdown;
}
