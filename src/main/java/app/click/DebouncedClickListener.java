/*
 * Base click listener that forwards a click only when more than one second has passed since the
 * last forwarded click.
 */
package app.click;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickMillis = 0L;

    @Override
    public void onClick(View v) {
        long nowMillis = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks move the timestamp: clicks at 0, 600 and 1100 ms fire, skip, fire.
        if (nowMillis - lastClickMillis > 1000L) {
            lastClickMillis = nowMillis;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
