/*
 * Line complication showing the bound battery percent, or the preview model's percent outside live
 * mode, and opening the battery settings on tap.
 */
package app.watchface.complication2.line;

import android.content.Intent;
import android.graphics.Rect;

import app.data.BatteryProvider;
import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewBatteryModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the battery level in percent. A tap opens the battery settings, as
 * the edge battery does.
 */
public class BatteryComplication extends LineDataComplication {
    public BatteryProvider batteryModel;
    public PreviewBatteryModel previewModel;

    public BatteryComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationBattery", mode, pos, lineType, "battery", ComplicationEvents.EventType.BATTERY);
    }

    @Override
    public void registerDataListeners() {
        // Only changes to BATTERY_PERCENT trigger a redraw.
        batteryModel = bind(DataSource.BATTERY, DataKey.BATTERY_PERCENT);
        previewModel = load(DataSource.PREVIEW_BATTERY);
    }

    @Override
    public String readText() {
        // The percent is appended as given, e.g. 85 becomes "85%"; the text is never null, so the
        // no-info text never shows for this line.
        return (isLive() ? batteryModel.getBatteryPercent() : previewModel.getBatteryPercent()) + "%";
    }

    @Override
    public void onTapped() {
        // The intent names both action and package, so only that settings package can handle it;
        // NEW_TASK lets the start come from a non-activity context.
        appContext.startActivity(new Intent()
                .setAction("com.samsung.android.watch.ACTION_BATTERY")
                .setPackage("com.samsung.android.batterysavingsettings")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
