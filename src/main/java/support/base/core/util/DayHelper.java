/*
 * Local day number, computed from the current time and the default time zone.
 */
package support.base.core.util;

import java.util.TimeZone;

/**
 * Day numbers in the device's time zone: days since 1970-01-01, so two calls on the same local
 * day give the same number.
 */
public class DayHelper {

    public static final DayHelper INSTANCE = new DayHelper();

    public static DayHelper getInstance() {
        return INSTANCE;
    }

    public int getDay() {
        long now = System.currentTimeMillis();
        // The zone offset at that instant is added before dividing by a day's milliseconds. At
        // UTC+8, now 57,600,000 gives (57,600,000 + 28,800,000) / 86,400,000 = 1.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / (24L * 60 * 60 * 1000));
    }
}
