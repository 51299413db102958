/*
 * Pins the TimeSource calendar to 10:08:36 today for previews. The empty lifecycle overrides
 * register no time broadcasts and skip the update on start, so nothing in this class moves the
 * clock except setTimeZone.
 */
package app.data;

import android.content.Context;

import java.util.Calendar;

/**
 * The clock shown while customizing: today at 10:08:36, in the default zone or the one set.
 */
public class PreviewTimeSource extends TimeSource {
    public PreviewTimeSource(Context context) {
        super(context);
        setWallTime();
    }

    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {}

    @Override
    public void onStart() {}

    public void setTimeZone(android.icu.util.TimeZone zone) {
        // The zone is converted by its ID to the java.util zone the calendar holds. setWallTime
        // then re-pins 10:08:36 in the new zone.
        calendar.setTimeZone(java.util.TimeZone.getTimeZone(zone.getID()));
        setWallTime();
    }

    private void setWallTime() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 8);
        calendar.set(Calendar.SECOND, 36);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public int getPreviewHour() { return getHour(); }
    public int getPreviewMinute() { return getMinute(); }
    public int getPreviewSecond() { return getSecond(); }
}
