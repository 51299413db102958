package app.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.drawable.R;

/**
 * The next event of the framework's calendar: the first instance, by start, of those from now
 * to a week ahead.
 */
public class CalendarData extends ProviderModel {
    private static final long WEEK = 7 * 24 * 60 * 60 * 1000L;
    private long eventId;
    private long eventTime;
    private String title;
    private boolean allDay;

    public CalendarData(Context context) {
        super(context, "CalendarData", CalendarContract.CONTENT_URI);
    }

    @Override
    protected void read() {
        long now = System.currentTimeMillis();
        eventId = 0;
        eventTime = 0;
        title = null;
        allDay = false;
        try (Cursor cursor = CalendarContract.Instances.query(context.getContentResolver(), null, now, now + WEEK)) {
            if (cursor != null && cursor.moveToFirst()) {
                eventId = number(cursor, CalendarContract.Instances.EVENT_ID);
                eventTime = number(cursor, CalendarContract.Instances.BEGIN);
                title = string(cursor, CalendarContract.Instances.TITLE);
                allDay = number(cursor, CalendarContract.Instances.ALL_DAY) != 0;
            }
        } catch (SecurityException e) {
            // no calendar permission: no event
        }
        notify(DataKey.CALENDAR, eventTime);
    }

    public long getEventId() {
        return eventId;
    }

    /** The start of the next event, 0 if none. */
    public long getEventTime() {
        return eventTime;
    }

    public String getSubtitle() {
        return title;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean hasNoEvents() {
        return eventTime == 0;
    }

    /** An event without a title, shown as the user's own event. */
    public boolean isMyEvent() {
        return !hasNoEvents() && TextUtils.isEmpty(title);
    }

    public String getDescription(boolean withTime) {
        if (hasNoEvents()) return context.getString(R.string.compl_data_no_upcoming_events);
        String text = isMyEvent() ? context.getString(R.string.calendar_my_event) : title;
        return withTime && !allDay ? DateFormat.getTimeFormat(context).format(eventTime) + " " + text : text;
    }
}
