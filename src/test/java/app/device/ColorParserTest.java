/*
 * Checks colour parsing of #RRGGBB, #AARRGGBB and a form whose two digits before the percent sign
 * give the alpha as a percentage, plus how unreadable text gives zero and how withDefault treats
 * results.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorParserTest {
    @Test
    public void readsPercentAlphaAndPlainForms() {
        // 50% of 255 is 127.5, read as 0x80; 17% of 255 is 43.35, read as 0x2B.
        assertEquals(0x80000000, ColorParser.parse("#00000050%"));
        assertEquals(0x2B123456, ColorParser.parse("#12345617%"));
        assertEquals(0xFF00FF00, ColorParser.parse("#00FF00"));
        assertEquals(0x8000FF00, ColorParser.parse("#8000FF00"));
    }

    @Test
    public void unreadableTextFallsBackToTheDefault() {
        assertEquals(0, ColorParser.parse("red%"));
        assertEquals(Color.WHITE, ColorParser.withDefault(ColorParser.parse("#zz"), Color.WHITE));
        // A translucent black parses to a non-zero value, so withDefault keeps it instead of
        // taking white.
        assertEquals(0x2B000000, ColorParser.withDefault(ColorParser.parse("#00000017%"), Color.WHITE));
    }
}
