package app.data;

import android.content.Context;

/** A sample stopwatch, running at 12:34, shown while the face is customised. */
public class PreviewStopwatchModel extends StopwatchModel {
    public PreviewStopwatchModel(Context context) {
        super(context, null);
        put(DataKey.STOPWATCH_STATUS, 1, DataKey.STOPWATCH_ELAPSE_TIME, 754000L);
    }
}
