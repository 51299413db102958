/*
 * Line complication showing the heart rate in whole beats from the live or preview health model,
 * with "--" when there is no positive reading.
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

/**
 * Line complication showing the heart rate in whole beats, or "--" without a reading, as the edge
 * heart rate does.
 */
public class HeartRateComplication extends LineDataComplication {
    public ModelHealth healthModel;
    public PreviewHealthModel previewModel;

    public HeartRateComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationHeartRate", mode, pos, lineType, "hr", ComplicationEvents.EventType.HEART_RATE);
    }

    @Override
    public void registerDataListeners() {
        healthModel = bind(DataSource.HEALTH, DataKey.HEALTH_HEART_RATE_VALUE);
        previewModel = load(DataSource.PREVIEW_HEALTH);
    }

    @Override
    public String readText() {
        float rate = isLive() ? healthModel.getHeartRateValue() : previewModel.getHeartRate();
        // Zero or negative readings show "--" rather than null, so the no-info text never appears;
        // positive ones are truncated, e.g. 72.9 gives "72".
        return rate <= 0 ? "--" : Integer.toString((int) rate);
    }
}
