/*
 * Wheel answer: the prize list plus spin state; the after-spin answer VmTurnBeginReward carries
 * the same three state fields.
 */
package com.bravatro.wodejishi.remote.model;

import java.util.ArrayList;

/**
 * 大转盘：奖项、剩余次数、是否需看视频、距下次获得次数的毫秒数
 */
public class VmWheelData {
    public ArrayList<WheelItemData> tables;
    public int leftTimes;
    public boolean needVideo;
    public long countdown;

    /**
     * 奖项：type 1/7 免费金币/现金，2/8 金币/现金
     */
    public static class WheelItemData {
        public int id;
        public int type;
        public int value;
    }
}
