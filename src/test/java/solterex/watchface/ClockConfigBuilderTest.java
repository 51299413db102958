/*
 * Checks how ClockConfigBuilder migrates stored clock settings to version 3. update is given two
 * version numbers and the stored values, and returns whether it changed them; getVersion and
 * getValues then give the result. Old clock types are split into a position (clocktype), a font
 * (clockfont) and a complication line (complication-line). Other keys, such as background, are
 * carried over unchanged.
 */
package solterex.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockConfigBuilderTest {

    private static HashMap<String, String> values(String clockType) {
        // Stored values for one old clock type, plus a background that must survive migration
        // unchanged.
        HashMap<String, String> values = new HashMap<>();
        values.put("clocktype", clockType);
        values.put("background", "b1");
        return values;
    }

    @Test
    public void version2IsMigratedTo3FromTheOldClockType() {
        ClockConfigBuilder builder = new ClockConfigBuilder();
        // A version 2 config is rewritten, and update reports the change.
        assertTrue(builder.update(3, 2, values("Simple_time_date_top")));
        assertEquals(3, builder.getVersion());
        HashMap<String, String> result = builder.getValues();
        // Simple_time_date_top splits into the top position, the simple font and a date line.
        assertEquals("Clock_top", result.get("clocktype"));
        assertEquals("simple", result.get("clockfont"));
        assertEquals("line_date", result.get("complication-line"));
        assertEquals("b1", result.get("background"));
    }

    @Test
    public void oldClockTypesMapToPositionFontAndLine() {
        // Each row holds an old clock type and then the expected clocktype, clockfont and
        // complication-line. An unknown type falls back to the bottom clock in the basic font with
        // no line.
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
            // A fresh builder for each row, so nothing from an earlier row carries over.
            ClockConfigBuilder builder = new ClockConfigBuilder();
            builder.update(3, 1, values(c[0]));
            result.putAll(builder.getValues());
            // The old type is the assertion message, so a failure names its row.
            assertEquals(c[0], c[1], result.get("clocktype"));
            assertEquals(c[0], c[2], result.get("clockfont"));
            assertEquals(c[0], c[3], result.get("complication-line"));
        }
    }

    @Test
    public void currentVersionIsLeftUnchanged() {
        ClockConfigBuilder builder = new ClockConfigBuilder();
        HashMap<String, String> values = values("Simple_time_top");
        // With 3 as the stored version nothing is migrated: update returns false and the old clock
        // type is kept as it is.
        assertFalse(builder.update(4, 3, values));
        assertEquals(3, builder.getVersion());
        assertEquals("Simple_time_top", builder.getValues().get("clocktype"));
    }
}
