package app.ad.stats;

import android.util.Log;

/**
 * Stand-in for the ad service's statistics: counts and logs the rewarded videos watched.
 */
public class RepairStats {
    public static int count;

    public static void record() {
        count++;
        Log.i("RepairStats", "rewarded video watched: " + count);
    }
}
