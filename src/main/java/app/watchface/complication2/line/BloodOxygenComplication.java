/*
 * Line complication showing the blood oxygen value from the bound health model, or from the
 * preview health model outside live mode, and opening the health app's blood oxygen screen on tap.
 */
package app.watchface.complication2.line;

import android.content.Intent;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.solterex.R;

import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewHealthModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;
import app.wear.util.DeepLinkBuilder;

/**
 * Line complication showing the blood oxygen saturation in percent. A tap opens the health app's
 * blood oxygen screen, as the edge blood oxygen tile does.
 */
public class BloodOxygenComplication extends LineDataComplication {
    public ModelHealth healthModel;
    public PreviewHealthModel previewModel;

    public BloodOxygenComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationBloodOxygen", mode, pos, lineType, "blood_oxygen", ComplicationEvents.EventType.BLOOD_OXYGEN);
    }

    @Override
    public void registerDataListeners() {
        healthModel = bind(DataSource.HEALTH, DataKey.HEALTH_SPO2_VALUE);
        previewModel = load(DataSource.PREVIEW_HEALTH);
    }

    @Override
    public String readText() {
        float value = isLive() ? healthModel.getSpO2Value() : previewModel.getSpO2();
        // NO_VALUE yields null, so the base class shows the no-info text; any other value is
        // truncated, e.g. 97.8 becomes "97%".
        return value == ModelHealth.NO_VALUE ? null : (int) value + "%";
    }

    @Override
    public void onTapped() {
        // The deep link targets the spo2 tracker's main screen; when nothing resolves it,
        // startOrInstall offers the health app's package for install under the
        // app_name_samsung_health label.
        startOrInstall(new Intent(Intent.ACTION_VIEW, DeepLinkBuilder.buildDeepLink("tracker.spo2", "main")),
                R.string.app_name_samsung_health, "com.samsung.android.wear.shealth");
    }
}
