/*
 * Shows the stopwatch's elapsed time, or the complication name when there is no running time to
 * show. onStart registers with the live StopwatchModel for status and elapsed-time keys,
 * initialises a preview model, and caches the elapsed value through refreshData. onDataChanged
 * rereads the live elapsed value on either key and redraws, and createItem hands the label choice
 * to buildLabel. onDestroy nulls both models, so buildLabel and refreshData need onStart to have
 * run and onDestroy not yet.
 */
package app.edge.complication;

import android.content.Context;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewStopwatchModel;
import app.data.StopwatchModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;

/**
 * ModeComplication using the StopwatchModel.
 * Displays the elapsed time if the user started the Stopwatch.
 */
public class StopwatchComplication extends ModeComplication {
    public StopwatchModel stopwatchModel;
    public PreviewStopwatchModel previewModel;
    /**
     * Cached in milliseconds or whatever unit the model reports; formatting is left to
     * stopwatchModel.formatElapsed.
     */
    public long elapsedTime = 0;

    @Override
    public String getIconPath() {
        return "edge_icon/Time_Date icon/stopwatch.png";
    }

    public StopwatchComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public void onDestroy() {
        unregisterListeners();
    }

    @Override
    public void onStart() {
        registerListeners();
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        final ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.setText(buildLabel());
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_name_stopwatch);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }

        // The tap only logs a STOPWATCH event; nothing here opens an app.
        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.STOPWATCH));
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue value) {
        if(host == null) {
            return;
        }

        if (isHidden()) {
            return;
        }

        if (dataEvent.contains(DataKey.STOPWATCH_STATUS) || dataEvent.contains(DataKey.STOPWATCH_ELAPSE_TIME)) {
            // A status event carries the status, so the elapsed time is read from the model.
            setElapsed(stopwatchModel.getElapsed());
            // Redraws on every matching event, even when the elapsed value has not changed.
            updateView();
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            // While hidden the cached value comes from the preview model, so buildLabel formats
            // preview time.
            setElapsed(previewModel.getElapsed());
        } else {
            setElapsed(stopwatchModel.getElapsed());
        }
    }

    /**
     * Shows the complication name whenever the host is in preview, the stopwatch is not started, or no
     * time has elapsed. It shows the formatted elapsed time only when none of these holds.
     * stopwatchModel must be registered, or this throws.
     */
    public final String buildLabel() {
        if (isHostInPreview() || !stopwatchModel.isStarted() || elapsedTime == 0) {
            return context.getString(R.string.compl_name_stopwatch);
        }
        // The live model formats the value even when it came from the preview model.
        return stopwatchModel.formatElapsed(elapsedTime);
    }

    public final void registerListeners() {
        stopwatchModel = (StopwatchModel)DataManager.getInstance().get(DataSource.STOPWATCH);
        // Binds the live model to this mode before adding listeners for both keys, each delivered
        // to onDataChanged.
        DataBinder.bind(stopwatchModel, mode);
        stopwatchModel.addListener(DataKey.STOPWATCH_STATUS, this);
        stopwatchModel.addListener(DataKey.STOPWATCH_ELAPSE_TIME, this);

        previewModel = (PreviewStopwatchModel) DataManager.getInstance().get(DataSource.PREVIEW_STOPWATCH);
        // Must run before refreshData, which reads the preview model when hidden.
        previewModel.init();
    }

    public final void unregisterListeners() {
        // No null checks, so this must follow registerListeners exactly once.
        DataBinder.unbind(stopwatchModel, mode);
        stopwatchModel.removeListener(DataKey.STOPWATCH_STATUS, this);
        stopwatchModel.removeListener(DataKey.STOPWATCH_ELAPSE_TIME, this);
        stopwatchModel = null;

        previewModel.release();
        previewModel = null;
    }

    public final void setElapsed(long elapsed) {
        // Stores any long without checks; zero makes buildLabel show the name.
        this.elapsedTime = elapsed;
    }
}
