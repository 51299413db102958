/*
 * Shows barometric pressure as a rounded number with its unit, and as a curved gauge. Pressure and
 * the unit setting come from two separate live models, each paired with a preview model. bind()
 * registers both pairs and then copies their values into pressure and pressureUnit; unbind()
 * releases them in the same order. Each listener event updates one field and redraws, and getText
 * converts the stored pressure into the chosen unit at draw time.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.widget.edge.graph.CurvedWidgetBase;
import app.data.AltimeterModel;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewAltimeterModel;
import app.data.PreviewSensorModel;
import app.data.SensorModel;
import app.mode.ComplicationMode;

import java.util.Locale;

public class BarometerComplication extends CurvedWidgetBase {
    // Data sources
    public AltimeterModel altimeterSource;
    public PreviewAltimeterModel previewAltimeterSource;

    public SensorModel sensorSource;
    public PreviewSensorModel previewSensorSource;

    // Data values (status)
    public float pressure;
    /**
     * Unit name from the altimeter model. Only "inHg" and "mmHg" trigger a conversion; anything
     * else shows the raw hPa value.
     */
    public String pressureUnit;

    public BarometerComplication(Context context, ComplicationMode mode) {
        super(context, mode, CurvedGraphWidget.GraphType.NORMAL_FILL);
    }

    @Override public void unbind() {
        unregisterAltimeter();
        unregisterSensor();
    }

    @Override public void bind() {
        registerAltimeter();
        registerSensor();
        updateData();
    }

    @Override public String getContentDescription() {
        return getText();
    }

    @Override public float getProgress() {
        // Maps 920..1080 hPa onto 0..100
        float normalized = Math.max(pressure, 920.0f);
        normalized = Math.min(normalized, 1080.0f);

        // Example: 1000 hPa gives (1000 - 920) * 100 / 160 = 50. 900 hPa is clamped to 920 and
        // gives 0, and 1100 hPa is clamped to 1080 and gives 100.
        return (normalized - 920.0f) * 100.0f / 160.0f;
    }

    @Override public String getText() {
        // Example: 1013 hPa with unit "inHg" is 1013 * 0.0296 = 29.98, which rounds to "30 inHg".
        return String.format(Locale.getDefault(), "%d", Math.round(getPressureInUnit())) + " " + pressureUnit;
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) {
            return;
        }

        if (usesPreviewData()) {
            return;
        }

        if (event.contains(DataKey.ALTIMETER_PRESSURE_UNIT)) {
            setPressureUnit(value.getString());
            updateView();
        } else if (event.contains(DataKey.SENSOR_BAROMETER_PRESSURE)) {
            setPressure(value.getFloat());
            updateView();
        }
    }

    /**
     * Unit and pressure come from two separate models; preview data comes from both preview models.
     */
    @Override public void updateData() {
        if (usesPreviewData()) {
            setPressureUnit(previewAltimeterSource.getPressureUnit());
            setPressure(previewSensorSource.getBarometerPressure());
        } else {
            setPressureUnit(altimeterSource.getPressureUnit());
            setPressure(sensorSource.getBarometerPressure());
        }
    }

    /**
     * Empty, so no tap action is installed for this complication.
     */
    @Override public void applyTapAction() {

    }

    /**
     * The constant is on the left of each comparison, so a null unit falls through to the
     * unconverted hPa value instead of throwing.
     */
    public final float getPressureInUnit() {
        if ("inHg".equals(pressureUnit)) {
            return toInHg(pressure);
        } else if ("mmHg".equals(pressureUnit)) {
            return toMmHg(pressure);
        }
        return pressure;
    }
    /**
     * Attaches the live altimeter model for the current mode and acquires the preview model.
     * unregisterAltimeter() reverses each step and expects these fields to be set.
     */
    public final void registerAltimeter() {
        altimeterSource = (AltimeterModel) DataManager.getInstance().getModel(DataSource.ALTIMETER);
        DataBinder.attach(altimeterSource, mode);
        altimeterSource.addListener(DataKey.ALTIMETER_PRESSURE_UNIT, this);

        previewAltimeterSource = (PreviewAltimeterModel) DataManager.getInstance().getModel(DataSource.PREVIEW_ALTIMETER);
        previewAltimeterSource.acquire();
    }

    public final void registerSensor() {
        sensorSource = (SensorModel) DataManager.getInstance().getModel(DataSource.SENSOR);
        DataBinder.attach(sensorSource, mode);
        sensorSource.addListener(DataKey.SENSOR_BAROMETER_PRESSURE, this);

        previewSensorSource = (PreviewSensorModel) DataManager.getInstance().getModel(DataSource.PREVIEW_SENSOR);
        previewSensorSource.acquire();
    }

    public final void unregisterAltimeter() {
        DataBinder.detach(altimeterSource, mode);
        altimeterSource.removeListener(DataKey.ALTIMETER_PRESSURE_UNIT, this);
        altimeterSource = null;

        previewAltimeterSource.release();
        previewAltimeterSource = null;
    }

    public final void unregisterSensor() {
        DataBinder.detach(sensorSource, mode);
        sensorSource.removeListener(DataKey.SENSOR_BAROMETER_PRESSURE, this);
        sensorSource = null;

        previewSensorSource.release();
        previewSensorSource = null;
    }

    public final void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public final void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
    }

    @Override public String getIconPath() {
        return "edge_icon/Device icon/barometer.png";
    }

    public final float toInHg(float pressureInHPa) {
        return pressureInHPa * 0.0296f;
    }

    /**
     * Example: 1013 hPa * 0.7501 = 759.85, which getText shows as 760 after rounding.
     */
    public final float toMmHg(float pressureInHPa) {
        return pressureInHPa * 0.7501f;
    }
}
