/*
 * Shows the current altitude as a rounded whole number followed by its unit, or a no-info string
 * when the reading is not a valid altitude. onStart gets the live sensor and altimeter models and
 * their preview counterparts from DataManager, binds the live ones to the mode, listens for the
 * altitude and unit keys, and then fills the two cached fields through refreshData. onDataChanged
 * updates one cached field at a time and redraws only when the value differs, and createItem
 * formats whatever is cached. onDestroy undoes onStart step for step without null checks, so
 * onStart must have run first.
 */
package app.edge.complication;

import android.content.Context;

import app.data.AltimeterModel;
import app.data.SensorModel;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewAltimeterModel;
import app.data.PreviewSensorModel;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;

public class AltimeterComplication extends ModeComplication {
    /**
     * Cached reading that createItem formats; it stays 0 until refreshData or an altitude event
     * replaces it.
     */
    public float altitude = 0F;
    /**
     * Stays null until refreshData runs, and both createItem and onDataChanged call equals on it,
     * so refreshData must come first.
     */
    public String altitudeUnit;
    public SensorModel altitudeSensorModel;
    public PreviewSensorModel previewSensorModel;
    public AltimeterModel altimeterModel;
    public PreviewAltimeterModel previewAltimeterModel;

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/altimeter.png";
    }

    public AltimeterComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    /**
     * No tap action is set, so tapping this complication does nothing here.
     */
    @Override
    public void installTapAction() {
        // Empty
    }

    @Override
    public void onDestroy() {
        // Each live model is unbound and its listener removed before the reference is dropped, and
        // each preview model is released, mirroring the order in onStart.
        DataBinder.unbind(altitudeSensorModel, mode);
        altitudeSensorModel.removeListener(DataKey.SENSOR_ALTITUDE_ALTITUDE, this);
        altitudeSensorModel = null;
        previewSensorModel.release();
        previewSensorModel = null;

        DataBinder.unbind(altimeterModel, mode);
        altimeterModel.removeListener(DataKey.ALTIMETER_ALTITUDE_UNIT, this);
        altimeterModel = null;
        previewAltimeterModel.release();
        previewAltimeterModel = null;
    }

    @Override
    public void onStart() {
        altitudeSensorModel = (SensorModel) DataManager.getInstance().get(DataSource.SENSOR);
        DataBinder.bind(altitudeSensorModel, mode);
        altitudeSensorModel.addListener(DataKey.SENSOR_ALTITUDE_ALTITUDE, this);
        previewSensorModel = (PreviewSensorModel) DataManager.getInstance().get(DataSource.PREVIEW_SENSOR);
        // The preview model is initialised here because refreshData reads from it whenever the
        // complication is hidden.
        previewSensorModel.init();

        altimeterModel = (AltimeterModel) DataManager.getInstance().get(DataSource.ALTIMETER);
        DataBinder.bind(altimeterModel, mode);
        altimeterModel.addListener(DataKey.ALTIMETER_ALTITUDE_UNIT, this);
        previewAltimeterModel = (PreviewAltimeterModel) DataManager.getInstance().get(DataSource.PREVIEW_ALTIMETER);
        previewAltimeterModel.init();

        // Runs last because it reads all four models fetched above.
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        String altitudeText;
        if (SensorModel.isValidAltitude(altitude)) {
            // Only the exact string "ft" selects feet; any other unit string is shown with the
            // stored value unchanged.
            if (altitudeUnit.equals("ft")) {
                // Adding 0.5 before the int cast rounds to the nearest whole number for
                // non-negative values, and the unit is appended with no space.
                altitudeText = (int)(AltimeterModel.convertToFeet(altitude) + 0.5F) + altitudeUnit;
            } else {
                // Example: 123.6 becomes 124.1 and is cast to 124, then the unit is appended; for
                // -2.7 the sum is -2.2 and the cast truncates toward zero, giving -2.
                altitudeText = (int)(altitude + 0.5F) + altitudeUnit;
            }
        } else {
            altitudeText = context.getString(R.string.compl_data_no_info);
        }

        final ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.setText(altitudeText);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_data_no_info);
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue value) {
        // Events are dropped when no host is attached or while hidden; in the hidden state
        // refreshData supplies the preview values instead.
        if (host == null) {
            return;
        }

        if (isHidden()) {
            return;
        }

        // Only the first matching key is handled, and each key reads the value in its own type:
        // float for altitude, string for the unit.
        if (dataEvent.contains(DataKey.SENSOR_ALTITUDE_ALTITUDE)) {
            float newAltitude = value.asFloat();
            // Float.compare treats two NaN readings as equal, so a repeated NaN does not trigger a
            // redraw.
            if (Float.compare(altitude, newAltitude) != 0) {
                altitude = newAltitude;
                updateView();
            }

        } else if (dataEvent.contains(DataKey.ALTIMETER_ALTITUDE_UNIT)) {
            String newAltitudeUnit = value.asString();
            if (!altitudeUnit.equals(newAltitudeUnit)) {
                altitudeUnit = newAltitudeUnit;
                updateView();
            }
        }
    }

    @Override
    public void refreshData() {
        // Hidden uses the preview models' fixed data, otherwise the live models.
        if (isHidden()) {
            altitude = previewSensorModel.getAltitude();
            altitudeUnit = previewAltimeterModel.getUnit();
        } else {
            altitude = altitudeSensorModel.getAltitude();
            altitudeUnit = altimeterModel.getUnit();
        }
    }
}
