package app.data;

import android.content.Context;

/** A sample count of 100 days, shown while the face is customised. */
public class PreviewDayCount extends DayCountData {
    public PreviewDayCount(Context context) {
        super(context, null);
        put(DataKey.DAYCOUNT_DAY, 100);
    }
}
