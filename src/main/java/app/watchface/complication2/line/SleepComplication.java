/*
 * Line complication showing the last sleep duration from the live or preview health model as hours
 * and minutes, or the complication name when there is no positive duration.
 */
package app.watchface.complication2.line;

import android.graphics.Rect;
import android.text.format.DateUtils;

import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.solterex.R;

import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewHealthModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the last sleep as hours and minutes ("7h 30m", "45m"), or the name
 * without a positive duration, as the edge sleep does.
 */
public class SleepComplication extends LineDataComplication {
    public ModelHealth healthModel;
    public PreviewHealthModel previewModel;

    public SleepComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationSleep", mode, pos, lineType, "sleep", ComplicationEvents.EventType.SLEEP);
    }

    @Override
    public void registerDataListeners() {
        healthModel = bind(DataSource.HEALTH, DataKey.HEALTH_SLEEP_VALUE);
        previewModel = load(DataSource.PREVIEW_HEALTH);
    }

    @Override
    public String readText() {
        long millis = isLive() ? healthModel.getSleepValue() : previewModel.getSleepMillis();
        if (millis <= 0) {
            // Zero or negative durations show the name, not null, so the no-info text never
            // appears.
            return appContext.getString(R.string.compl_name_sleep);
        }
        int hour = (int) (millis / DateUtils.HOUR_IN_MILLIS);
        // Seconds are dropped; e.g. 27,000,000 ms gives 7 hours with 1,800,000 ms left, i.e. 30
        // minutes, using the hour and minute format, while 2,700,000 ms gives hour 0 and 45
        // minutes, using the minutes-only format.
        int min = (int) (millis % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS);
        return hour > 0 ? appContext.getString(R.string.compl_data_sleep_format_hour_min, hour, min)
                : appContext.getString(R.string.compl_data_sleep_format_min, min);
    }
}
