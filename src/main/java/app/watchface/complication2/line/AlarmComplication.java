/*
 * Line complication whose text is the time left until the alarm target, formatted by AlarmModel,
 * or the no-alarms string. Live mode reads the bound alarm model and minute time source; otherwise
 * it reads the preview alarm and preview time.
 */
package app.watchface.complication2.line;

import android.graphics.Rect;

import com.samsung.android.watch.watchface.solterex.R;

import app.data.AlarmModel;
import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewAlarmModel;
import app.data.TimeSource;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the time left until the next alarm ("5:07"), or that there is none.
 */
public class AlarmComplication extends LineDataComplication {
    public AlarmModel alarmModel;
    public PreviewAlarmModel previewAlarmModel;
    public TimeSource timeSource;
    public TimeSource previewTimeSource;

    public AlarmComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationAlarm", mode, pos, lineType, "alarm", ComplicationEvents.EventType.ALARM);
    }

    @Override
    public void registerDataListeners() {
        alarmModel = bind(DataSource.ALARM, DataKey.ALARM_TARGET);
        // Listening to the minute key redraws the countdown as time passes, not only when the
        // alarm changes.
        timeSource = bind(DataSource.TIME, DataKey.MINUTE);
        previewAlarmModel = load(DataSource.PREVIEW_ALARM);
        previewTimeSource = load(DataSource.PREVIEW_TIME);
    }

    @Override
    public String readText() {
        long now = (isLive() ? timeSource : previewTimeSource).getCurrentTimeMillis();
        long target = isLive() ? alarmModel.getAlarmTarget() : previewAlarmModel.getAlarmTarget();
        // hasAlarm is always asked of the live model, even in preview, with the now and target of
        // whichever pair was chosen; the value formatted is target minus now in milliseconds.
        return alarmModel.hasAlarm(now, target) ? AlarmModel.formatTimeLeft(target - now)
                : appContext.getString(R.string.compl_data_no_alarms);
    }
}
