package app.data;

import android.content.Context;

/**
 * The stopwatch app's state, read from content://app.stopwatch/state: STOPWATCH_STATUS (0 reset,
 * 1 running, 2 paused) and STOPWATCH_ELAPSE_TIME (ms).
 */
public class StopwatchModel extends RowModel {
    public static final String AUTHORITY = "app.stopwatch";

    public StopwatchModel(Context context) {
        this(context, AUTHORITY);
    }

    StopwatchModel(Context context, String authority) {
        super(context, authority, "state", DataKey.STOPWATCH_STATUS, DataKey.STOPWATCH_ELAPSE_TIME);
    }

    public long getElapsed() {
        return longOf(DataKey.STOPWATCH_ELAPSE_TIME, 0);
    }

    /** Running or paused: anything but reset. */
    public boolean isStarted() {
        return intOf(DataKey.STOPWATCH_STATUS, 0) != 0;
    }

    public String formatElapsed(long elapsed) {
        return formatDuration(elapsed);
    }
}
