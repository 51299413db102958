/*
 * Shows the system timer on a filled edge arc. bind() attaches the live timer model, listens for
 * its status and remaining time, and initialises the preview timer; unbind() reverses this. No
 * values are cached: getText and getProgress query the timer model each time the arc is drawn.
 * Ambient mode sets paused, which drops events until the widget leaves ambient and redraws.
 */
package app.widget.edge;

import android.content.Context;
import android.util.Log;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.mode.ComplicationMode;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataBinder;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewTimerModel;
import app.data.TimerModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.CurvedWidgetBase;

/**
 * Edge arc for the timer. With usesPreviewData(), it shows the preview timer with a full arc.
 */
public class TimerWidget extends CurvedWidgetBase {
    public TimerModel timerModel;
    public PreviewTimerModel previewTimer;

    /**
     * True while ambient, set by onAmbientChanged and checked by onDataChanged.
     */
    public boolean paused = false;

    public TimerWidget(Context context, ComplicationMode complicationMode) {
        super(context, complicationMode, CurvedGraphWidget.GraphType.NORMAL_FILL);
    }

    @Override
    public void unbind() {
        unregisterListeners();
    }

    @Override
    public void bind() {
        registerListeners();
        updateData();
    }

    @Override
    public void onAmbientChanged(boolean ambient) {
        super.onAmbientChanged(ambient);

        paused = ambient;

        // Events dropped while paused are not replayed, so this redraw brings the arc up to date.
        if(!ambient)
            updateView();
    }

    @Override
    public String getContentDescription() {
        return timerModel.getName();
    }

    @Override
    public float getProgress() {
        if (usesPreviewData()) {
            return 100.0F;
        } else {
            // Only a running timer outside the preview view fills the arc; the model's progress is
            // scaled by 100.
            return (timerModel.isRunning() && !isViewInPreview()) ? timerModel.getProgress() * 100.0f : 0.0f;
        }
    }

    @Override
    public String getText() {
        if (usesPreviewData()) {
            Log.d("Timer", "previewMode");
            return previewTimer.getTimeText();
        } else {
            return (timerModel.isRunning() && !isViewInPreview()) ?
                    timerModel.getTimeText() : context.getString(R.string.compl_name_timer);
        }
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        if (usesPreviewData())
            return;
        if (paused)
            return;

        if (dataEvent.matches(DataKey.TIMER_STATUS) ||
                dataEvent.matches(DataKey.TIMER_REMAINING_TIME)) {
            // refresh() runs before the redraw so that getText and getProgress read the updated
            // model state; the tap action is set again as well.
            timerModel.refresh();
            applyTapAction();
            updateView();
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.TIMER));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Time_Date icon/timer.png";
    }

    /**
     * Left empty because getText and getProgress read the timer model directly when drawn.
     */
    @Override
    public void updateData() {
        /* Nothing to do */
    }

    public final void registerListeners() {
        timerModel = (TimerModel) DataManager.getInstance().get(DataSource.TIMER);
        DataBinder.attach(timerModel, mode);
        timerModel.addListener(DataKey.TIMER_STATUS, this);
        timerModel.addListener(DataKey.TIMER_REMAINING_TIME, this);

        previewTimer = (PreviewTimerModel) DataManager.getInstance().get(DataSource.PREVIEW_TIMER);
        // Paired with release() in unregisterListeners, which also nulls this field.
        previewTimer.init();
    }

    public final void unregisterListeners() {
        DataBinder.detach(timerModel, mode);
        timerModel.removeListener(DataKey.TIMER_STATUS, this);
        timerModel.removeListener(DataKey.TIMER_REMAINING_TIME, this);
        timerModel = null;

        previewTimer.release();
        previewTimer = null;
    }
}
