package solterex.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolterexVersionUpdaterTest {

    private static HashMap<String, String> values(String clockType) {
        HashMap<String, String> values = new HashMap<>();
        values.put("clocktype", clockType);
        values.put("background", "b1");
        return values;
    }

    @Test
    public void version2IsMigratedTo3FromTheOldClockType() {
        SolterexVersionUpdater updater = new SolterexVersionUpdater();
        assertTrue(updater.update(3, 2, values("Simple_time_date_top")));
        assertEquals(3, updater.getVersion());
        HashMap<String, String> result = updater.getValues();
        assertEquals("Clock_top", result.get("clocktype"));
        assertEquals("simple", result.get("clockfont"));
        assertEquals("line_date", result.get("complication-line"));
        assertEquals("b1", result.get("background"));
    }

    @Test
    public void oldClockTypesMapToPositionFontAndLine() {
        String[][] cases = {
                {"simple_analog", "Clock_analog", "basic", "none"},
                {"bottom_clock_date", "Clock_bottom", "basic", "line_date"},
                {"Time_sec_date_top", "Time_sec_top", "basic", "line_date"},
                {"Time_sec_bottom", "Time_sec_bottom", "basic", "none"},
                {"Cute_time_bottom", "Clock_bottom", "cute", "none"},
                {"unknown", "Clock_bottom", "basic", "none"},
        };
        for (String[] c : cases) {
            HashMap<String, String> result = new HashMap<>();
            SolterexVersionUpdater updater = new SolterexVersionUpdater();
            updater.update(3, 1, values(c[0]));
            result.putAll(updater.getValues());
            assertEquals(c[0], c[1], result.get("clocktype"));
            assertEquals(c[0], c[2], result.get("clockfont"));
            assertEquals(c[0], c[3], result.get("complication-line"));
        }
    }

    @Test
    public void currentVersionIsLeftUnchanged() {
        SolterexVersionUpdater updater = new SolterexVersionUpdater();
        HashMap<String, String> values = values("Simple_time_top");
        assertFalse(updater.update(4, 3, values));
        assertEquals(3, updater.getVersion());
        assertEquals("Simple_time_top", updater.getValues().get("clocktype"));
    }
}
