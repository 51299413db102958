/*
 * Listens to the rotation-vector and pressure sensors while started and publishes azimuth,
 * pressure and the altitude derived from it. onStart registers both at UI rate and onStop
 * unregisters them. Each pressure event notifies both the pressure key and the altitude key. Every
 * other event recomputes the azimuth.
 */
package app.data;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The watch's sensors while active: azimuth from the rotation vector, air pressure, and the
 * altitude that pressure gives in the standard atmosphere. NaN until a reading arrives.
 */
public class SensorModel extends DataBinder implements SensorEventListener {
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    private final SensorManager sensorManager;
    /**
     * NaN means no reading yet. A NaN pressure yields a NaN altitude, which isValidAltitude
     * rejects.
     */
    private float azimuth = Float.NaN;
    private float pressure = Float.NaN;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public SensorModel(Context context) {
        super(context, "sensor");
        sensorManager = context.getSystemService(SensorManager.class);
    }

    @Override
    public void onStart() {
        // Clearing earlier registrations first means a second onStart still leaves each sensor
        // registered only once.
        onStop();
        for (int type : new int[] {Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_PRESSURE}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            // A sensor the watch lacks is skipped, so its value stays NaN.
            if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the two registered types arrive, so any event that is not pressure comes from the
        // rotation vector.
        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            pressure = event.values[0];
            notifyChange(new DataEvent(DataKey.SENSOR_BAROMETER_PRESSURE), new DataValue(pressure), false);
            // Altitude follows the new pressure. 1013.25 hPa gives 0 m, and a lower pressure gives
            // a higher altitude.
            notifyChange(new DataEvent(DataKey.SENSOR_ALTITUDE_ALTITUDE), new DataValue(getAltitude()), false);
        } else {
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives the azimuth in radians from -π to π. Adding 360 and taking the
            // remainder maps it into 0 to 360, so -90 becomes 270.
            azimuth = ((float) Math.toDegrees(orientation[0]) + 360F) % 360F;
            notifyChange(new DataEvent(DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE), new DataValue(azimuth), false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    public float getAzimuth() {
        return azimuth;
    }

    public float getBarometerPressure() {
        return pressure;
    }

    public float getAltitude() {
        return SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
    }

    public static boolean isValidAltitude(float altitude) {
        return !Float.isNaN(altitude) && !Float.isInfinite(altitude);
    }

    /** The compass point, of eight, nearest the azimuth in degrees. */
    public static String getDirectionLabel(float azimuth) {
        // Negatives are normalised first, then the value is rounded to the nearest 45° sector. The
        // final % 8 folds 8 back to N: 350 / 45 = 7.78 rounds to 8, which gives N.
        return DIRECTIONS[Math.round(((azimuth % 360F) + 360F) % 360F / 45F) % 8];
    }
}
