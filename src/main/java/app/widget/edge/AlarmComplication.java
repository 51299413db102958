/*
 * Shows the time left until the next alarm as text and as a curved gauge. bind() fetches the live
 * alarm and time models and their preview counterparts from the DataManager singleton. It attaches
 * the live ones for the mode, listens for alarm target and minute changes, and then updateData()
 * copies the alarm target into alarmTime. unbind() undoes each step and must run only after
 * bind(), because it dereferences the fields bind() sets. onDataChanged keeps alarmTime current
 * and redraws, while getText and getProgress derive their output from alarmTime and the live or
 * preview time each time they run.
 */
package app.widget.edge;

import android.content.Context;
import android.text.format.DateUtils;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.CurvedWidgetBase;
import app.data.AlarmModel;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewAlarmModel;
import app.data.PreviewTimeSource;
import app.data.TimeSource;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;

public class AlarmComplication extends CurvedWidgetBase {
    // Data sources
    public TimeSource timeSource;
    public PreviewTimeSource previewTimeSource;

    public AlarmModel alarmSource;
    public PreviewAlarmModel previewAlarmSource;

    // Data values (status)
    public long alarmTime;

    public AlarmComplication(Context context, ComplicationMode mode) {
        super(context, mode, CurvedGraphWidget.GraphType.NORMAL_FILL);
        alarmTime = 0;
    }

    @Override public void unbind() {
        DataBinder.detach(alarmSource, mode);
        DataBinder.detach(timeSource, mode);
        alarmSource.removeListener(DataKey.ALARM_TARGET, this);
        alarmSource = null;

        previewAlarmSource.release();
        previewAlarmSource = null;
        timeSource.removeListener(DataKey.MINUTE, this);
        timeSource = null;

        previewTimeSource.release();
        previewTimeSource = null;
    }

    @Override public void bind() {
        alarmSource = (AlarmModel) DataManager.getInstance().getModel(DataSource.ALARM);
        DataBinder.attach(alarmSource, mode);
        alarmSource.addListener(DataKey.ALARM_TARGET, this);

        previewAlarmSource = (PreviewAlarmModel) DataManager.getInstance().getModel(DataSource.PREVIEW_ALARM);
        previewAlarmSource.acquire();

        timeSource = (TimeSource) DataManager.getInstance().getModel(DataSource.TIME);
        DataBinder.attach(timeSource, mode);
        timeSource.addListener(DataKey.MINUTE, this);

        previewTimeSource = (PreviewTimeSource) DataManager.getInstance().getModel(DataSource.PREVIEW_TIME);
        previewTimeSource.acquire();
        updateData();
    }

    @Override public String getContentDescription() {
        return alarmSource.getDescription(timeSource.getTimeFormat());
    }

    @Override public float getProgress() {
        // Uses the preview clock whenever preview data is in use, so alarmTime and ts come from
        // the same kind of source.
        long ts = usesPreviewData() ? previewTimeSource.getTimeMillis() : timeSource.getCurrentTimeMillis();
        if (isViewInPreview()) {
            return 0.0f;
        }

        // Share of one day (in percent) left until an alarm due within the next 24 hours
        if (0 < alarmTime && (alarmTime - ts < DateUtils.DAY_IN_MILLIS)) {
            // Long division truncates to a whole percent: 6 hours left is 21,600,000 / 864,000 =
            // 25. An alarm already past is clamped to 0 before dividing.
            long period = alarmTime - ts;
            period = (period >= 0) ? period : 0;
            return period / (DateUtils.DAY_IN_MILLIS / 100);
        } else {
            return 0.0f;
        }
    }

    @Override public String getText() {
        String retStr;
        long ts = usesPreviewData() ? previewTimeSource.getTimeMillis() : timeSource.getCurrentTimeMillis();
        if (isViewInPreview()) {
            return context.getResources().getString(R.string.compl_name_alarms);
        }

        // hasAlarm chooses between the no-alarm text and a countdown, using the current time and
        // the stored target.
        if (!alarmSource.hasAlarm(ts, alarmTime)) {
            retStr = context.getString(R.string.compl_data_no_alarms);
        } else {
            long timeLeft = alarmTime - ts;
            // A target that has already passed shows a zero countdown instead of a negative one.
            timeLeft = (timeLeft < 0) ? 0 : timeLeft;
            retStr =  AlarmModel.formatTimeLeft(timeLeft);
        }

        return retStr;
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) {
            return;
        }

        if (usesPreviewData()) {
            return;
        }

        if (event.contains(DataKey.ALARM_TARGET)) {
            setAlarmTime(value.getLong());
            updateView();
        } else if (event.contains(DataKey.MINUTE)) {
            // Minute ticks only matter when an alarm is set, since only then do the countdown text
            // and gauge change with time.
            if (alarmTime != 0) {
                updateView();
            }
        }
    }

    @Override public void updateData() {
        if (usesPreviewData()) {
            setAlarmTime(previewAlarmSource.getAlarmTarget());
        } else {
            // The live model is refreshed before its target is read, so bind() starts from current
            // data rather than from what the model last held.
            alarmSource.update();
            setAlarmTime(alarmSource.getAlarmTarget());
        }
    }

    @Override public void applyTapAction() {
        if (view == null) {
            return;
        }
        view.setTapAction(ctx -> {
            EventLogger.log(ctx, ComplicationEvents.EventType.ALARM);
        });
    }

    public final void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    @Override public String getIconPath() {
        return "edge_icon/Time_Date icon/alram.png";
    }
}
