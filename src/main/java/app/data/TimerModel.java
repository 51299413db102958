package app.data;

import android.content.Context;

/**
 * The timer app's timer, read from content://app.timer/state: TIMER_STATUS (0 idle, 1 running,
 * 2 paused), TIMER_REMAINING_TIME and TIMER_DURATION (ms) and TIMER_NAME.
 */
public class TimerModel extends RowModel {
    public static final String AUTHORITY = "app.timer";

    public TimerModel(Context context) {
        this(context, AUTHORITY);
    }

    TimerModel(Context context, String authority) {
        super(context, authority, "state", DataKey.TIMER_STATUS, DataKey.TIMER_REMAINING_TIME);
    }

    public String getName() {
        return textOf("TIMER_NAME");
    }

    /** The share of the duration that remains, 0 to 1. */
    public float getProgress() {
        long duration = longOf("TIMER_DURATION", 0);
        return duration > 0 ? (float) longOf(DataKey.TIMER_REMAINING_TIME, 0) / duration : 0f;
    }

    public String getTimeText() {
        return formatDuration(longOf(DataKey.TIMER_REMAINING_TIME, 0));
    }

    public boolean isRunning() {
        return intOf(DataKey.TIMER_STATUS, 0) == 1;
    }

    /** Reads the timer again. */
    public void refresh() {
        read();
    }
}
