/*
 * Tracks charging state and battery percent in static fields that any code can read.
 */
package com.android.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池状态：充电中与电量百分比
 */
public class BatteryReceiver extends BroadcastReceiver {

    public static boolean isCharging;
    public static int batteryLevel;

    public static void register(Context context) {
        BatteryReceiver receiver = new BatteryReceiver();
        // The battery broadcast is sticky, so registering returns the latest status, which is
        // applied at once rather than waiting for the next change.
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            receiver.onReceive(context, sticky);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging.
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level >= 0 && scale > 0) {
            // Example: level 45 on scale 50 gives 90. Missing extras leave the previous value
            // unchanged.
            batteryLevel = level * 100 / scale;
        }
    }
}
