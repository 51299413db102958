/*
 * Shows the next calendar event on an edge slot as a time or all-day label followed by a subtitle,
 * and on tap opens that event or the calendar app. onStart fetches the live calendar, a preview
 * calendar and the time source from the DataManager, and binds the live ones to the mode.
 * onDestroy undoes this, so it must only run after onStart. refreshData or onDataChanged fill
 * subtitle, eventTime and allDay, and getEventText reads them when the item is built. Hidden mode
 * draws from the preview calendar and installs no tap action.
 */
package app.edge.complication;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.data.CalendarData;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewCalendar;
import app.data.TimeSource;
import app.render.ComplicationRenderData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarEventComplication extends ModeComplication {

    /**
     * Shown text; it holds the no-upcoming-events string until the first refresh replaces it.
     */
    public String subtitle;
    public CalendarData calendarData;
    public PreviewCalendar previewCalendar;
    public TimeSource timeData;

    /**
     * Event start in epoch milliseconds; 0 means no event, and getEventText then shows the
     * subtitle alone.
     */
    public long eventTime;
    public boolean allDay;

    public CalendarEventComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);

        subtitle = applicationContext.getString(R.string.compl_data_no_upcoming_events);
        allDay = false;
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(calendarData, mode);
        calendarData.removeListener(DataKey.CALENDAR, this);
        calendarData = null;
        previewCalendar.release();
        previewCalendar = null;

        DataBinder.unbind(timeData, mode);
        timeData.removeListener(DataKey.IS_24HOUR_MODE, this);
        timeData.removeListener(DataKey.AMPM_POSITION2, this);
        timeData = null;
    }

    @Override
    public void onResume() {
        // Pulls fresh values before the base resume runs, so any redraw it starts sees current
        // fields.
        refreshData();
        super.onResume();
    }

    @Override
    public void onStart() {
        calendarData = (CalendarData)DataManager.getInstance().get(DataSource.CALENDAR);
        DataBinder.bind(calendarData, mode);
        calendarData.addListener(DataKey.CALENDAR, this);

        previewCalendar = (PreviewCalendar)DataManager.getInstance().get(DataSource.PREVIEW_CALENDAR);
        previewCalendar.load();

        timeData = (TimeSource)DataManager.getInstance().get(DataSource.TIME);
        DataBinder.bind(timeData, mode);
        timeData.addListener(DataKey.IS_24HOUR_MODE, this);
        timeData.addListener(DataKey.AMPM_POSITION2, this);

        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(getEventText());
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return calendarData.getDescription(true);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        Intent intent = new Intent();
        long eventId = calendarData.getEventId();
        long time = calendarData.getEventTime();
        // The event detail opens only when both id and time are nonzero; otherwise the intent
        // opens the calendar app's main screen.
        if (eventId != 0L && time != 0L)
            intent.setAction("com.samsung.android.intent.action.LAUNCH_DETAIL_VIEW")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    .putExtra("eventId", calendarData.getEventId())
                    .putExtra("begin", time);
        else
            intent.setAction(Intent.ACTION_MAIN)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    .addCategory(Intent.CATEGORY_APP_CALENDAR);

        // The intent is started right away, and the tap action set after it only logs a calendar
        // event.
        host.startIntent(intent);
        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.CALENDAR));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Time_Date icon/schedule.png";
    }
    
    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        // Only calendar changes copy new event fields; a 24-hour or AM/PM change goes straight to
        // updateView, because getEventText reads those settings from timeData each time it builds
        // the text.
        if (event.hasKey(DataKey.CALENDAR)) {
            setSubtitle(calendarData.getSubtitle());
            setEventTime(calendarData.getEventTime());
            setAllDay(calendarData.isAllDay());
            installTapAction();
        }
        updateView();
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            setSubtitle(previewCalendar.getSubtitle());
            setEventTime(previewCalendar.getEventTime());
            setAllDay(previewCalendar.isAllDay());

        } else {
            setSubtitle(calendarData.getSubtitle());
            setEventTime(calendarData.getEventTime());
            setAllDay(calendarData.isAllDay());
            installTapAction();
        }
    }

    public final String getEventText() {
        String date;
        // A host in preview always shows the no-events string, whatever the fields hold.
        if (isHostInPreview()) {
            return context.getString(R.string.compl_data_no_upcoming_events);
        }
        
        if (eventTime == 0) {
            return subtitle;
        }
        if (allDay) {
            date = context.getString(R.string.calendar_allday_events);
        }
        else {
            // Example: in 12-hour mode with AM/PM position 0 the pattern is "aa hh:mm", so an
            // event at 15:05 formats as "PM 03:05" in an English locale and the result reads "PM
            // 03:05 Team sync"; SimpleDateFormat uses the default locale and time zone.
            String timeFormat = "HH:mm";
            if (!timeData.is24HourMode()) {
                timeFormat = timeData.getAmPmPosition() == 0 ? "aa hh:mm" : "hh:mm aa";
            }

            date = new SimpleDateFormat(timeFormat).format(new Date(eventTime));
        }

        return String.format("%s %s", date, subtitle);
    }

    public final void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public final void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public final void setSubtitle(String subTitle) {
        if (isHidden()) {
            subtitle = subTitle;
        } else {
            // When visible, the given subtitle can be overridden: the my-event string wins first,
            // then the no-events string, and subTitle is kept only when neither applies.
            subtitle = calendarData.isMyEvent() ? context.getString(R.string.calendar_my_event) :
                    calendarData.hasNoEvents() ? context.getString(R.string.compl_data_no_upcoming_events) : subTitle;
        }
    }

}
