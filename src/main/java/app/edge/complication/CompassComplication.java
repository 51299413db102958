/*
 * Shows a compass heading as a direction label plus whole degrees, or the compass app name while
 * the battery is charging. onStart takes the sensor and battery sources from the DataManager,
 * binds both to the mode, loads a preview sensor, and seeds a CompassHelper with the preview
 * azimuth before the first refresh. Azimuth events pass through the helper, and only the helper's
 * value is stored and drawn. Hidden mode uses the preview azimuth and treats the device as not
 * charging.
 */
package app.edge.complication;

import android.content.Context;

import app.device.CompassHelper;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.data.BatteryProvider;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewSensorModel;
import app.data.SensorModel;
import app.render.ComplicationRenderData;

public class CompassComplication extends ModeComplication {

    public SensorModel sensors;
    public BatteryProvider battery;
    
    public CompassHelper compassHelper;
    public PreviewSensorModel previewSensor;

    /**
     * Heading in degrees as last stored; createItem rounds it for display.
     */
    public float azimuth;
    public boolean charging;

    public CompassComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);

        azimuth = 0.0F;
        charging = false;
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(sensors, mode);
        sensors.removeListener(DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE, this);
        sensors = null;
        previewSensor.release();
        previewSensor = null;

        DataBinder.unbind(battery, mode);
        battery.removeListener(DataKey.BATTERY_CHARGING_STATUS, this);
        battery = null;

        compassHelper = null;
    }

    @Override
    public void onStart() {
        sensors = (SensorModel)DataManager.getInstance().get(DataSource.SENSOR);
        DataBinder.bind(sensors, mode);
        sensors.addListener(DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE, this);

        previewSensor = (PreviewSensorModel)DataManager.getInstance().get(DataSource.PREVIEW_SENSOR);
        previewSensor.load();

        battery = (BatteryProvider)DataManager.getInstance().get(DataSource.BATTERY);
        DataBinder.bind(battery, mode);
        battery.addListener(DataKey.BATTERY_CHARGING_STATUS, this);

        // The helper must exist before any azimuth event arrives, since onDataChanged calls it
        // without a null check.
        compassHelper = new CompassHelper(previewSensor.getAzimuth());
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        String text;
        if (!charging) {
            String direction = SensorModel.getDirectionLabel(azimuth);
            // Rounding can reach 360: for example 359.6 rounds to 360, which is folded back to 0
            // so the number stays within 0 to 359.
            int value = Math.round(azimuth);
            if (value >= 360) {
                value -= 360;
            }
            text = direction + " " + value + "°";
        }
        else {
            // While charging, the app name replaces the heading.
            text = context.getString(R.string.app_name_compass);
        }

        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(text);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.app_name_compass);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.COMPASS));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/compass.png";
    }
    
    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE)) {
            float newAzimuth = data.getFloat();
            // The raw reading goes to the helper, and the helper's azimuth is used in place of the
            // raw value.
            compassHelper.update(newAzimuth);
            newAzimuth = compassHelper.getAzimuth();
            // Float.compare skips the redraw when the value is unchanged and, unlike ==, treats
            // NaN as equal to itself.
            if (Float.compare(azimuth, newAzimuth) != 0) {
                azimuth = newAzimuth;
                updateView();
            }
        } else if (event.hasKey(DataKey.BATTERY_CHARGING_STATUS)) {
            boolean newCharging = data.getBoolean();
            // The same guard applies to charging: only a real change triggers a redraw.
            if (charging != newCharging) {
                charging = newCharging;
                updateView();
            }
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            azimuth = previewSensor.getAzimuth();
            // Preview never shows the charging text.
            charging = false;
        } else {
            azimuth = sensors.getAzimuth();
            charging = battery.isCharging();
        }
    }

}
