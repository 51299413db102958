/*
 * Returns fixed unit labels, metres for altitude and hectopascals for pressure, so the preview
 * needs no settings or sensors.
 */
package app.data;

import android.content.Context;

/**
 * The units shown while customizing.
 */
public class PreviewAltimeterModel extends DataBinder {
    public PreviewAltimeterModel(Context context) {
        super(context, "preview altimeter");
    }

    public String getUnit() {
        return "m";
    }

    public String getPressureUnit() {
        return "hPa";
    }
}
