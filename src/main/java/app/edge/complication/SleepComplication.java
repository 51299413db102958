/*
 * Shows the recorded sleep duration as hours and minutes next to a sleep icon, taking live health
 * data in normal mode and preview data otherwise. onStart calls register, which fetches and binds
 * the health model, listens for the sleep key and starts the preview model, and then refreshes.
 * onDestroy reverses register and dereferences both models. Tapping logs an event and launches
 * nothing.
 */
package app.edge.complication;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.watch.watchface.data.ModelHealth;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewHealthModel;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

import java.util.Locale;

public class SleepComplication extends ModeComplication {

    @Nullable
    public ModelHealth health;

    /**
     * Sleep duration in milliseconds; zero or negative values show the plain sleep label.
     */
    public long sleepMillis;

    @Nullable
    public PreviewHealthModel previewHealth;

    public SleepComplication(@NonNull Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(health, mode);
        health.removeListener(DataKey.HEALTH_SLEEP_VALUE, this);
        health = null;
        previewHealth.stop();
        previewHealth = null;
    }

    /**
     * With no onResume override, resuming only redraws through BaseComplication and does not
     * re-read the models.
     */
    @Override
    public void onStart() {
        register();
        refreshData();
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/sleep.png";
    }

    @Override
    public ComplicationRenderData createItem() {
        StringBuilder builder = new StringBuilder();
        if (0 < sleepMillis && !isHostInPreview()) {
            // Example: 27,000,000 ms gives hour 7, and the remaining 1,800,000 ms gives min 30, so
            // the hour-and-minute format is used; 2,700,000 ms gives hour 0 and min 45, so the
            // minute-only format is used.
            int hour = (int) (sleepMillis / DateUtils.HOUR_IN_MILLIS);
            int min = (int) ((sleepMillis - hour * DateUtils.HOUR_IN_MILLIS) / DateUtils.MINUTE_IN_MILLIS);

            String formatHourMin = context.getString(R.string.compl_data_sleep_format_hour_min);
            String formatMin = context.getString(R.string.compl_data_sleep_format_min);
            if (hour > 0) {
                // Both branches put a space before the formatted duration.
                builder.append(' ').append(String.format(Locale.getDefault(), formatHourMin, hour, min));
            } else {
                builder.append(' ').append(String.format(Locale.getDefault(), formatMin, min));
            }
        } else {
            builder.append(context.getString(R.string.compl_name_sleep));
        }

        ComplicationRenderData.Builder dataBuilder = new ComplicationRenderData.Builder();
        dataBuilder.setIcon(icon);
        dataBuilder.setText(builder.toString());
        return dataBuilder.build();
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The tap only records a sleep event through EventLogger.
        host.setTapAction(context -> {
            EventLogger.log(context, ComplicationEvents.EventType.SLEEP);
        });
    }

    @Override
    public String getContentDescription() {
        // The description is read from the live model even in preview.
        return health.getSleepTimeText(true);
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.HEALTH_SLEEP_VALUE)) {
            setSleepMillis(value.getLong());
        }
        // Any event that arrives while the complication is shown causes a redraw, even one without
        // the sleep key.
        updateView();
    }

    /**
     * Must run before refreshData and onDestroy, since both dereference the models set here.
     */
    public final void register() {
        health = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.bind(health, mode);
        health.addListener(DataKey.HEALTH_SLEEP_VALUE, this);
        previewHealth = (PreviewHealthModel) DataManager.getInstance().get(DataSource.PREVIEW_HEALTH);
        previewHealth.start();
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            setSleepMillis(previewHealth.getSleepMillis());
        } else {
            setSleepMillis(health.getSleepValue());
        }
    }

    public final void setSleepMillis(long sleepMillis) {
        this.sleepMillis = sleepMillis;
    }
}
