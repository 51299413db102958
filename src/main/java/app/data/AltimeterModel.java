package app.data;

import android.content.Context;

import java.util.Locale;

/**
 * The altitude and pressure units of the locale: feet and inHg in the United States, metres and
 * hPa elsewhere. Notified again when the locale changes.
 */
public class AltimeterModel extends DataBinder {
    public AltimeterModel(Context context) {
        super(context, "altimeter");
    }

    @Override
    public void onStart() {
        notifyChange(new DataEvent(DataKey.ALTIMETER_ALTITUDE_UNIT), new DataValue(getUnit()), false);
        notifyChange(new DataEvent(DataKey.ALTIMETER_PRESSURE_UNIT), new DataValue(getPressureUnit()), false);
    }

    private static boolean imperial() {
        return "US".equals(Locale.getDefault().getCountry());
    }

    public String getUnit() {
        return imperial() ? "ft" : "m";
    }

    public String getPressureUnit() {
        return imperial() ? "inHg" : "hPa";
    }

    public static float convertToFeet(float metres) {
        return metres * 3.28084F;
    }
}
