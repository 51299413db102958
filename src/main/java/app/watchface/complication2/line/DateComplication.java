package app.watchface.complication2.line;

import android.graphics.Rect;
import android.icu.text.DateTimePatternGenerator;
import android.icu.text.SimpleDateFormat;
import android.icu.util.ULocale;

import app.data.DataKey;
import app.data.DataSource;
import app.data.TimeSource;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

import java.util.Date;

/**
 * Line complication showing the date ("MMM d, EEE" in the locale's order), for the date and the
 * calendar ids. A tap logs a calendar event, as the edge calendar's does.
 */
public class DateComplication extends LineDataComplication {
    public TimeSource timeSource;
    public TimeSource previewTimeSource;

    public DateComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationDate", mode, pos, lineType, "date", ComplicationEvents.EventType.CALENDAR);
    }

    @Override
    public void registerDataListeners() {
        timeSource = bind(DataSource.TIME, DataKey.YEAR_MONTH_DAY);
        previewTimeSource = load(DataSource.PREVIEW_TIME);
    }

    @Override
    public String readText() {
        String pattern = DateTimePatternGenerator.getInstance(ULocale.getDefault()).getBestPattern("MMM d, EEE");
        long time = (isLive() ? timeSource : previewTimeSource).getTimeMillis();
        return new SimpleDateFormat(pattern, ULocale.getDefault()).format(new Date(time));
    }
}
