package app.data;

import android.content.Context;

import java.util.Calendar;

/** Sample calendar data shown while the face is customised: a meeting at 10:00 today. */
public class PreviewCalendar extends DataBinder {
    public PreviewCalendar(Context context) {
        super(context, "PreviewCalendar");
    }

    public String getSubtitle() {
        return "Meeting";
    }

    public long getEventTime() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 0);
        return time.getTimeInMillis();
    }

    public boolean isAllDay() {
        return false;
    }
}
