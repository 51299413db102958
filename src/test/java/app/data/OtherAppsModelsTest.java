/*
 * Checks the models that read other apps' state from content providers: stopwatch, timer, world
 * clock, day count, monogram and weather. store registers StoreProvider once for each authority
 * and inserts a row whose values are all strings. Models then read that row either when bound,
 * after the main looper has run, or through direct refresh and read calls. Several tests then
 * update the row and check that the new values are read or notified.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.mode.ComplicationMode;
import app.stub.StoreProvider;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsModelsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the authorities already registered in this test, so each provider is created only once
     * even when store is called again.
     */
    private final Set<String> provided = new HashSet<>();

    @Before
    public void setUp() {
        DataManager.start(context);
    }

    @After
    public void tearDown() {
        DataManager.getInstance().release();
    }

    /** Registers the stand-in provider under the authority once, and stores a row at the path. */
    private ContentValues store(String authority, String path, Object... columnsAndValues) {
        // Set.add returns false for an authority seen before, which skips creating a second
        // provider for it.
        if (provided.add(authority)) Robolectric.buildContentProvider(StoreProvider.class).create(authority);
        ContentValues row = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            // Arguments come in column and value pairs, and each value is stored as its toString.
            // An odd number of arguments makes i + 1 run past the end and throw.
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1].toString());
        }
        context.getContentResolver().insert(Uri.parse("content://" + authority + "/" + path), row);
        return row;
    }

    @Test
    public void stopwatchTellsStatusAndElapsedTime() {
        // 3,723,000 ms is 1 h 2 min 3 s, and status 2 is expected to read as started.
        store(StopwatchModel.AUTHORITY, "state", "STOPWATCH_STATUS", 2, "STOPWATCH_ELAPSE_TIME", 3723000);
        StopwatchModel model = (StopwatchModel) DataManager.getInstance().get(DataSource.STOPWATCH);
        List<DataKey> seen = new ArrayList<>();
        model.addListener(DataKey.STOPWATCH_STATUS, (e, v) -> seen.add(e.getKey()));
        model.addListener(DataKey.STOPWATCH_ELAPSE_TIME, (e, v) -> seen.add(e.getKey()));
        DataBinder.bind(model, ComplicationMode.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        // The listeners are added before the bind, so the first read reaches both of them, status
        // first and then elapsed time.
        assertEquals(List.of(DataKey.STOPWATCH_STATUS, DataKey.STOPWATCH_ELAPSE_TIME), seen);
        assertTrue(model.isStarted());
        assertEquals("1:02:03", model.formatElapsed(model.getElapsed()));
        // Under an hour the hours are left out and the minutes are zero-padded: 123,000 ms is 2
        // min 3 s, shown as 02:03.
        assertEquals("02:03", model.formatElapsed(123000));
        DataBinder.unbind(model, ComplicationMode.NORMAL);
    }

    @Test
    public void timerRefreshReadsRemainingTimeAgainstItsDuration() {
        ContentValues row = store(TimerModel.AUTHORITY, "state", "TIMER_STATUS", 1, "TIMER_REMAINING_TIME", 90000,
                "TIMER_DURATION", 120000, "TIMER_NAME", "Tea");
        TimerModel model = new TimerModel(context);
        model.refresh();
        // 90,000 ms remaining out of 120,000 ms gives 0.75, and the 90 s are shown as 01:30.
        assertEquals(0.75f, model.getProgress(), 0f);
        assertEquals("01:30", model.getTimeText());
        assertTrue(model.isRunning());
        row.put("TIMER_STATUS", 2);
        // Changing the stored status to 2 is expected to make the next refresh report that the
        // timer is not running.
        context.getContentResolver().update(Uri.parse("content://app.timer/state"), row, null, null);
        model.refresh();
        assertFalse(model.isRunning());
    }

    @Test
    public void worldClockReadsEachCornersCityOrNamesTheZone() {
        store(WorldClockModel.AUTHORITY, "EDGE_TOP_LEFT", "WORLDCLOCK_CITYINFO", "Paris",
                "WORLDCLOCK_TIMEZONE", "Europe/Paris");
        store(WorldClockModel.AUTHORITY, "EDGE_TOP_RIGHT", "WORLDCLOCK_TIMEZONE", "America/Los_Angeles");
        WorldClockModel left = corner("EDGE_TOP_LEFT");
        WorldClockModel right = corner("EDGE_TOP_RIGHT");
        WorldClockModel bottom = corner("EDGE_BOTTOM_LEFT");
        left.detach(context);
        right.detach(context);
        assertEquals("Paris", left.getTitle());
        assertEquals("Europe/Paris", left.getCityInfo().getTimeZoneId());
        // With no city name stored, the title comes from the zone id: America/Los_Angeles becomes
        // Los Angeles.
        assertEquals("Los Angeles", right.getTitle());
        // A corner with no stored row falls back to the device's default time zone.
        assertEquals(TimeZone.getDefault().getID(), bottom.getCityInfo().getTimeZoneId());
    }

    private WorldClockModel corner(String key) {
        return (WorldClockModel) DataManager.getInstance().get(DataSource.WORLDCLOCK, key);
    }

    @Test
    public void dayCountSaysDaysLeftOrGone() {
        ContentValues row = store(DayCountData.AUTHORITY, "current", "DAYCOUNT_TITLE", "Trip", "DAYCOUNT_DAY", 3);
        DayCountData model = new DayCountData(context);
        model.read();
        // A positive day count reads as days left.
        assertEquals("Trip 3 days left", model.getDescription());
        row.put("DAYCOUNT_DAY", -1);
        context.getContentResolver().update(Uri.parse("content://app.daycount/current"), row, null, null);
        model.read();
        // A negative count reads as days gone, with the singular "day" for 1.
        assertEquals("Trip 1 day gone", model.getDescription());
    }

    @Test
    public void monogramReadsItsText() {
        store(MonogramModel.AUTHORITY, "current", "MONOGRAM_TEXT", "JD");
        MonogramModel model = new MonogramModel(context);
        model.read();
        assertEquals("JD", model.getText());
    }

    @Test
    public void readsTheWeatherAppsRowAndTellsTheKeysWhoseValueChanged() {
        // Sunrise is today at 06:30 local time, given in epoch milliseconds.
        long sunrise = LocalDate.now().atTime(6, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ContentValues row = store(WeatherModel.AUTHORITY, "current", "WEATHER_CURRENT_TEMPERATURE", 21.5,
                "WEATHER_UV_LEVEL", 6, "WEATHER_TEXT", "Sunny", "WEATHER_SUNRISE_TIMESTAMP", sunrise);
        Uri uri = Uri.parse("content://app.weather/current");
        WeatherModel model = (WeatherModel) DataManager.getInstance().get(DataSource.WEATHER);
        List<String> seen = new ArrayList<>();
        model.addListener(DataKey.WEATHER_CURRENT_TEMPERATURE, (e, v) -> seen.add("temp " + v.getFloat()));
        model.addListener(DataKey.WEATHER_UV_LEVEL, (e, v) -> seen.add("uv " + v.getInt()));
        DataBinder.bind(model, ComplicationMode.NORMAL);
        shadowOf(Looper.getMainLooper()).idle();
        row.put("WEATHER_CURRENT_TEMPERATURE", -3);
        context.getContentResolver().update(uri, row, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Only changed keys are notified. The update changed the temperature alone, so the UV
        // level is not sent again, and -3 arrives as the float -3.0.
        assertEquals(List.of("temp 21.5", "uv 6", "temp -3.0"), seen);
        // Sunrise is expected in seconds since local midnight: 6 × 3600 + 1800 = 23,400.
        assertEquals(6 * 3600 + 1800, model.getSunriseTime());
        // The description joins the weather text and the temperature in whole degrees.
        assertEquals("Sunny and -3 degrees", model.getDescription());
        DataBinder.unbind(model, ComplicationMode.NORMAL);
        row.put("WEATHER_CURRENT_TEMPERATURE", 5);
        context.getContentResolver().update(uri, row, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the unbind, the update to 5 is not heard, so three entries remain.
        assertEquals(3, seen.size());
    }

    @Test
    public void everyMissingValueReadsAsTheOneSentinel() {
        WeatherModel model = new WeatherModel(context);
        // A fresh model with no data returns its sentinel from each numeric getter, and the text
        // getters fall back to "No info".
        assertEquals(WeatherModel.INVALID.intValue(), (int) model.getCurrentTemperature());
        assertEquals(WeatherModel.NO_VALUE.intValue(), model.getUvLevel());
        assertEquals((int) WeatherModel.NO_DATA_VALUE, model.getFinedustValue());
        assertEquals(WeatherModel.NO_DATA.longValue(), model.getSunsetTime());
        assertEquals("No info", model.getUvContentDescription());
        assertEquals("No info", model.getTitle());
        assertEquals("Sunrise No info", model.getSunriseText(true));
    }

    @Test
    public void dayIsBetweenSunriseAndSunsetWhicheverComesFirst() {
        // 1 means day. When the second argument comes before the third, day is the span between
        // them with the end excluded, so 90 itself is night. When it comes after, day wraps around
        // the ends: 5 and 95 are day and 50 is night.
        assertEquals(1, WeatherModel.getDayNight(50, 10, 90));
        assertEquals(0, WeatherModel.getDayNight(90, 10, 90));
        assertEquals(0, WeatherModel.getDayNight(50, 90, 10));
        assertEquals(1, WeatherModel.getDayNight(5, 90, 10));
        assertEquals(1, WeatherModel.getDayNight(95, 90, 10));
    }
}
