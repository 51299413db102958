/*
 * Line complication showing today's step count from the live or preview health model, grouped by
 * the default locale.
 */
package app.watchface.complication2.line;

import android.graphics.Rect;

import com.samsung.android.watch.watchface.data.ModelHealth;

import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewHealthModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

import java.text.NumberFormat;

/**
 * Line complication showing today's step count, grouped as the locale writes numbers ("6,500").
 */
public class StepsComplication extends LineDataComplication {
    public ModelHealth healthModel;
    public PreviewHealthModel previewModel;

    public StepsComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationSteps", mode, pos, lineType, "steps", ComplicationEvents.EventType.STEPS);
    }

    @Override
    public void registerDataListeners() {
        healthModel = bind(DataSource.HEALTH, DataKey.HEALTH_STEPS_VALUE);
        previewModel = load(DataSource.PREVIEW_HEALTH);
    }

    @Override
    public String readText() {
        // The value is cast to int before the NO_VALUE check, so the comparison is against the
        // truncated integer.
        int steps = (int) (isLive() ? healthModel.getStepsValue() : previewModel.getSteps());
        // NO_VALUE gives null and the no-info text; otherwise the default locale groups digits,
        // e.g. 6500 becomes "6,500" in an English locale.
        return steps == ModelHealth.NO_VALUE ? null : NumberFormat.getNumberInstance().format(steps);
    }
}
