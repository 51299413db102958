package app.data;

import android.content.Context;

/** A sample timer, 5 of 10 minutes left, shown while the face is customised. */
public class PreviewTimerModel extends TimerModel {
    public PreviewTimerModel(Context context) {
        super(context, null);
        put(DataKey.TIMER_STATUS, 1, DataKey.TIMER_REMAINING_TIME, 300000L, "TIMER_DURATION", 600000L);
    }
}
