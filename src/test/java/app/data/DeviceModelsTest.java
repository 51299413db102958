/*
 * Binds device-backed models in NORMAL mode and drives them through Android sources that
 * Robolectric can control: sticky battery broadcasts, the alarm manager, sensor events and a
 * locale change. listen records the latest value for each listened key in heard. tearDown unbinds
 * every model that listen bound, releases the manager and sets the default locale back to the UK,
 * so a test that changes the locale does not affect later tests.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import app.device.CompassHelper;
import app.mode.ComplicationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceModelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataManager manager = DataManager.getInstance();
    /**
     * Only the latest value per key is kept, so heard.size() counts distinct keys, not
     * notifications.
     */
    private final Map<DataKey, DataValue> heard = new HashMap<>();
    private final List<DataBinder> bound = new ArrayList<>();

    @Before
    public void setUp() {
        DataManager.start(app);
    }

    @After
    public void tearDown() {
        for (DataBinder model : bound) DataBinder.unbind(model, ComplicationMode.NORMAL);
        manager.release();
        Locale.setDefault(Locale.UK);
    }

    private DataBinder listen(DataSource source, DataKey... keys) {
        DataBinder model = (DataBinder) manager.get(source);
        DataBinder.bind(model, ComplicationMode.NORMAL);
        bound.add(model);
        for (DataKey key : keys) model.addListener(key, (event, value) -> heard.put(event.getKey(), value));
        // heard is cleared after the listeners are added, so anything delivered during binding is
        // dropped and each test sees only what its own actions cause.
        heard.clear();
        return model;
    }

    @Test
    public void batteryBroadcastNotifiesPercentChargingAndLow() {
        BatteryProvider battery = (BatteryProvider) listen(DataSource.BATTERY,
                DataKey.BATTERY_PERCENT, DataKey.BATTERY_CHARGING_STATUS, DataKey.BATTERY_LOW_STATUS);
        // A level of 80 with no scale given is expected not to count as low.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        ShadowLooper.idleMainLooper();
        assertFalse(battery.isLow());
        // Cleared again so the key count checked below covers only the second broadcast.
        heard.clear();
        // A level of 30 on a scale of 200 is 15 percent. Plugged = 1, the AC value, marks the
        // battery as charging, and 15 percent is expected to count as low.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        ShadowLooper.idleMainLooper();
        assertEquals(15, heard.get(DataKey.BATTERY_PERCENT).getInt());
        assertTrue(heard.get(DataKey.BATTERY_CHARGING_STATUS).getBoolean());
        assertTrue(battery.isLow());
        // Three entries mean each of the three listened keys was notified by the second broadcast.
        assertEquals(3, heard.size());
    }

    @Test
    public void nextAlarmChangeNotifiesItsTarget() {
        AlarmModel alarm = (AlarmModel) listen(DataSource.ALARM, DataKey.ALARM_TARGET);
        // 3,720,000 ms puts the alarm 62 minutes ahead.
        long target = System.currentTimeMillis() + 3_720_000L;
        app.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(target, null),
                PendingIntent.getBroadcast(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(target, heard.get(DataKey.ALARM_TARGET).getLong());
        // hasAlarm is expected to be true for a time just before the target and false just after
        // it.
        assertTrue(alarm.hasAlarm(target - 1, alarm.getAlarmTarget()));
        assertFalse(alarm.hasAlarm(target + 1, alarm.getAlarmTarget()));
        // The remaining time, a little under 62 minutes, plus 59 s stays below 63 minutes.
        // Expecting 1:02 therefore means the hours come before the colon and leftover seconds are
        // dropped, not rounded up.
        assertEquals("1:02", AlarmModel.formatTimeLeft(target - System.currentTimeMillis() + 59_000L));
    }

    @Test
    public void sensorEventsNotifyPressureAltitudeAndAzimuth() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        ShadowSensorManager shadow = shadowOf(sensors);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE));
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        SensorModel model = (SensorModel) listen(DataSource.SENSOR, DataKey.SENSOR_BAROMETER_PRESSURE,
                DataKey.SENSOR_ALTITUDE_ALTITUDE, DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE);
        // Before any pressure event the altitude is expected to be invalid.
        assertFalse(SensorModel.isValidAltitude(model.getAltitude()));

        // Standard atmospheric pressure, 1013.25 hPa, is expected to give an altitude of 0.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(
                Sensor.TYPE_PRESSURE), new float[] {SensorManager.PRESSURE_STANDARD_ATMOSPHERE}).build());
        assertEquals(0F, heard.get(DataKey.SENSOR_ALTITUDE_ALTITUDE).getFloat(), 0.01F);
        assertEquals(1013.25F, heard.get(DataKey.SENSOR_BAROMETER_PRESSURE).getFloat(), 0.01F);

        // a quarter turn about the vertical axis, towards the east
        float half = (float) Math.sin(Math.PI / 4);
        // The four values are a unit quaternion: z is -sin 45° and w is cos 45°, which equals sin
        // 45°, so the same half value serves for both.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(
                Sensor.TYPE_ROTATION_VECTOR), new float[] {0, 0, -half, half}).build());
        assertEquals(90F, heard.get(DataKey.SENSOR_VECTOR_AZIMUTH_DEGREE).getFloat(), 0.1F);
        assertEquals("E", SensorModel.getDirectionLabel(model.getAzimuth()));
        // 350° reads as N, so the north sector reaches across 0.
        assertEquals("N", SensorModel.getDirectionLabel(350F));

        DataBinder.unbind(model, ComplicationMode.NORMAL);
        // After unbinding, the model is no longer registered with the sensor manager.
        assertFalse(shadow.hasListener(model));
    }

    @Test
    public void compassSmoothsTheShortWayRound() {
        CompassHelper compass = new CompassHelper(350F);
        compass.update(10F);
        // The short way from 350 to 10 is +20 degrees, and the expected 355 is a quarter of that
        // step. Going the long way would have moved below 350.
        assertEquals(355F, compass.getAzimuth(), 0.01F);
    }

    @Test
    public void localeChangeNotifiesUnitsAndCountry() {
        listen(DataSource.ALTIMETER, DataKey.ALTIMETER_ALTITUDE_UNIT, DataKey.ALTIMETER_PRESSURE_UNIT);
        listen(DataSource.LANGUAGE, DataKey.LANGUAGE_COUNTRY_CODE);
        Locale.setDefault(Locale.US);
        // The test changes the default locale and then calls onLocaleChanged. With US it expects
        // feet, inches of mercury and the country code US to be sent.
        manager.onLocaleChanged();
        assertEquals("ft", heard.get(DataKey.ALTIMETER_ALTITUDE_UNIT).getString());
        assertEquals("inHg", heard.get(DataKey.ALTIMETER_PRESSURE_UNIT).getString());
        assertEquals("US", heard.get(DataKey.LANGUAGE_COUNTRY_CODE).getString());
    }
}
