/*
 * Line complication showing the running timer's remaining time, or the timer's name when none
 * runs; outside live mode it shows the preview model's time text. Each data event refreshes the
 * live model before the base class redraws.
 */
package app.watchface.complication2.line;

import android.graphics.Rect;

import com.samsung.android.watch.watchface.solterex.R;

import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataSource;
import app.data.DataValue;
import app.data.TimerModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the time left on the running timer, or the timer's name when none
 * runs.
 */
public class TimerComplication extends LineDataComplication {
    public TimerModel timerModel;
    public TimerModel previewModel;

    public TimerComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationTimer", mode, pos, lineType, "timer", ComplicationEvents.EventType.TIMER);
    }

    @Override
    public void registerDataListeners() {
        // Both status and remaining time are listened to, so starting, stopping and each tick of
        // the countdown redraw the line.
        timerModel = bind(DataSource.TIMER, DataKey.TIMER_STATUS, DataKey.TIMER_REMAINING_TIME);
        previewModel = load(DataSource.PREVIEW_TIMER);
    }

    @Override
    public String readText() {
        if (!isLive()) {
            // Preview always shows the preview model's time text, whether or not it is running.
            return previewModel.getTimeText();
        }
        return timerModel.isRunning() ? timerModel.getTimeText() : appContext.getString(R.string.compl_name_timer);
    }

    /** The model is read again first, so the text follows the event. */
    @Override
    public void onDataChanged(DataEvent changes, DataValue values) {
        // Refreshing before the base redraw lets readText see the new status and remaining time;
        // this runs even outside live mode.
        timerModel.refresh();
        super.onDataChanged(changes, values);
    }
}
