/*
 * Shows the battery level as a percentage in a corner graph widget. bind() attaches the live
 * battery provider, listens for percent changes and acquires the preview model; refreshData() then
 * copies one of the two values into batteryPercent. unbind() reverses these steps and relies on
 * bind() having run. getText and getProgress both read that single field.
 */
package app.widget.edge;

import android.content.Context;
import android.content.Intent;

import app.watchface.complication.Corner;
import app.widget.edge.graph.GraphWidgetBase;
import app.data.BatteryProvider;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewBatteryModel;
import app.mode.ComplicationMode;

public class BatteryComplication extends GraphWidgetBase {
    public BatteryProvider batterySource;
    public PreviewBatteryModel previewBatterySource;

    public int batteryPercent;

    public BatteryComplication(Context context, ComplicationMode mode, Corner corner) {
        super(context, mode, corner);
    }

    @Override public void unbind() {
        DataBinder.detach(batterySource, mode);
        batterySource.removeListener(DataKey.BATTERY_PERCENT, this);
        batterySource = null;

        previewBatterySource.release();
        previewBatterySource = null;

    }

    @Override public void bind() {
        batterySource = (BatteryProvider) DataManager.getInstance().getModel(DataSource.BATTERY);
        DataBinder.attach(batterySource, mode);
        batterySource.addListener(DataKey.BATTERY_PERCENT, this);

        previewBatterySource = (PreviewBatteryModel) DataManager.getInstance().getModel(DataSource.PREVIEW_BATTERY);
        previewBatterySource.acquire();

        // Fills batteryPercent right away, so the first draw does not wait for a change event.
        refreshData();
    }

    @Override public String getContentDescription() {
        return batterySource.getDescription();
    }

    @Override public float getProgress() {
        // The percent is passed straight through as progress, so 0..100 maps onto the gauge
        // without scaling. getSubtext supplies the fixed "100%" subtext.
        return batteryPercent;
    }

    @Override public String getText() {
        return batteryPercent + "%";
    }

    @Override public void refreshData() {
        if (usesPreviewData()) {
            setBatteryPercent(previewBatterySource.getBatteryPercent());
        } else {
            setBatteryPercent(batterySource.getBatteryPercent());
        }
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) {
            return;
        }

        // While preview data is used, it is kept and live changes are dropped.
        if (usesPreviewData()) {
            return;
        }

        if (event.contains(DataKey.BATTERY_PERCENT)) {
            setBatteryPercent(value.getInt());
            updateView();
        }
    }

    @Override public void applyClickIntent() {
        if (view == null) {
            return;
        }

        // FLAG_ACTIVITY_NEW_TASK starts the battery settings screen in its own task, which Android
        // requires when the launch does not come from an Activity context.
        Intent intent = new Intent()
                .setAction("com.samsung.android.watch.ACTION_BATTERY")
                .setPackage("com.samsung.android.batterysavingsettings")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.setClickIntent(intent);
    }

    public final void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    @Override public String getIconPath() {
        return "edge_icon/Device icon/battery.png";
    }

    @Override public String getSubtext() {
        return "100%";
    }
}
