/*
 * Gives the customizing preview a fixed alarm target, built fresh on each call from the current
 * date.
 */
package app.data;

import android.content.Context;

import java.util.Calendar;

/**
 * The alarm shown while customizing: today at 15:30, beside the preview clock's 10:08.
 */
public class PreviewAlarmModel extends DataBinder {
    public PreviewAlarmModel(Context context) {
        super(context, "preview alarm");
    }

    public long getAlarmTarget() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 30);
        // Zeroed so the target is exactly 15:30:00.000, not carrying the current instant's
        // seconds.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
