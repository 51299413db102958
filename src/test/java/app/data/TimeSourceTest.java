/*
 * Exercises the time data source through the shared data manager. Setup pins the default zone to
 * UTC, starts the manager, binds the time source in normal mode, and records into heard the latest
 * float each of four time keys reports, then forces an update at the fixed instant T. The tests
 * drive further updates, ambient mode, a zone-change broadcast and a preview source in a zone of
 * its own. Teardown unbinds the source and releases the manager, so each test starts from a
 * freshly started manager.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.mode.ComplicationMode;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TimeSourceTest {
    /**
     * One second later the second key reads 21; one minute later the minute key reads 14.
     */
    private static final long T = 1_700_000_000_000L; // 22:13:20 UTC
    private final DataManager manager = DataManager.getInstance();
    /**
     * Keyed by DataKey, so a key notified twice keeps only its last value, and size() counts how
     * many distinct keys were notified.
     */
    private final Map<DataKey, Object> heard = new HashMap<>();
    private TimeSource time;

    @Before
    public void setUp() {
        // Set before the manager starts so that hour readings follow UTC; T then gives hour 22.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DataManager.start(RuntimeEnvironment.getApplication());
        time = (TimeSource) manager.get(DataSource.TIME);
        DataBinder.bind(time, ComplicationMode.NORMAL);
        for (DataKey key : new DataKey[] {DataKey.SECOND, DataKey.MINUTE, DataKey.HOUR_0_11_MINUTE, DataKey.HOUR_0_23}) {
            time.addListener(key, (event, value) -> heard.put(event.getKey(), value.getFloat()));
        }
        // Forced, so every listener fires once and heard starts filled even for keys that did not
        // change.
        manager.requestUpdate(T, true);
    }

    @After
    public void tearDown() {
        DataBinder.unbind(time, ComplicationMode.NORMAL);
        manager.release();
    }

    @Test
    public void ticksNotifyTheChangedKeysAndAForcedTickAll() {
        assertEquals(22, time.getHour());
        // 22 on a 12-hour clock is 10, plus 13 minutes as 13/60 gives 10.2167; the 20 seconds are
        // not counted, or the value would be about 10.2222.
        assertEquals(10.2167F, (float) heard.get(DataKey.HOUR_0_11_MINUTE), 0.001F);
        heard.clear();
        // An unforced tick one second on changes the second alone (20 to 21), so only that key is
        // notified.
        manager.requestUpdate(T + 1000, false);
        assertEquals(Map.of(DataKey.SECOND, 21F), heard);
        // Forced at the same instant, all four keys are notified again although none changed.
        manager.requestUpdate(T + 1000, true);
        assertEquals(4, heard.size());
    }

    @Test
    public void ambientRestsTheSecondKeys() {
        manager.setAmbient(true);
        heard.clear();
        // Ambient ticks skip the second key; one minute on moves the minute from 13 to 14.
        manager.requestUpdate(T + 60_000, false);
        assertEquals(14F, heard.get(DataKey.MINUTE));
        assertTrue(!heard.containsKey(DataKey.SECOND));
    }

    @Test
    public void aChangedTimeZoneNotifiesTheNewHour() {
        heard.clear();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // The broadcast is queued on the main looper and reaches the source only once the looper
        // idles.
        ShadowLooper.idleMainLooper();
        assertTrue(heard.containsKey(DataKey.HOUR_0_23));
        assertEquals("Asia/Tokyo", time.getTimeZoneId());
    }

    @Test
    public void previewShowsTheSampleTimeInItsZone() {
        PreviewTimeSource preview = (PreviewTimeSource) manager.get(DataSource.PREVIEW_TIME, "Europe/London");
        preview.setTimeZone(android.icu.util.TimeZone.getTimeZone("Europe/London"));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Europe/London"));
        assertEquals("10:08:36", format.format(preview.getTime()));
        // 10:08:36 is 10×3600 + 8×60 + 36 = 36,516 seconds into the day.
        assertEquals(36_516L, preview.getSecondOfDay());
    }
}
