/*
 * Returns fixed readings under SensorModel's getter names, so the preview needs no live sensor.
 * The 45-degree azimuth reads as NE.
 */
package app.data;

import android.content.Context;

/**
 * The sensor readings shown while customizing.
 */
public class PreviewSensorModel extends DataBinder {
    public PreviewSensorModel(Context context) {
        super(context, "preview sensor");
    }

    public float getAzimuth() {
        return 45F;
    }

    public float getBarometerPressure() {
        return 1013F;
    }

    public float getAltitude() {
        return 120F;
    }
}
