/*
 * Checks what TimeOffloadLayout hands to the WatchFaceLayoutSender singleton: a background bitmap,
 * digit or hand layers placed for a 360 x 360 screen, and a refresh callback once a minute while
 * started. Each test first clears the sender's last layout, so getLastLayout shows only what that
 * test sent. started() builds a layout whose refresh callback counts into refreshes, then starts
 * it.
 */
package app.watchface.analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.EnumSet;

import app.mode.ComplicationMode;
import app.offload.layout.core.api.WatchFaceLayout;
import app.offload.layout.core.api.WatchFaceLayoutSender;
import app.watchface.digitallayout.ClockType;
import app.watchface.digitallayout.RobotoLayout;

/**
 * The mdpi 360dp square screen is 360 x 360 pixels, which the scaled positions and the centre
 * pixel checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-mdpi")
public class TimeOffloadLayoutTest {
    final Context context = RuntimeEnvironment.getApplication();
    final WatchFaceLayoutSender sender = WatchFaceLayoutSender.getInstance();
    int refreshes;

    @Before
    public void clear() {
        // Sending null clears the last layout, so an unsent test sees null.
        sender.sendLayout(context, null);
    }

    TimeOffloadLayout started(ComplicationMode mode) {
        TimeOffloadLayout layout = new TimeOffloadLayout(context, mode, () -> refreshes++);
        layout.start();
        return layout;
    }

    @Test
    public void digitalLayoutHasBackgroundDigitStripAndMinuteRefresh() {
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        TimeOffloadLayout layout = started(ComplicationMode.NORMAL);
        Bitmap face = layout.getBitmap();
        // A distinct colour lets the sent background be checked at the screen centre.
        face.eraseColor(0xff102030);
        ClockType roboto = new RobotoLayout(ClockType.ClockPosition.BOTTOM);
        layout.updateTime(face, roboto, EnumSet.noneOf(ClockType.Decoration.class));

        WatchFaceLayout sent = sender.getLastLayout();
        assertEquals(0xff102030, sent.background.getPixel(180, 180));
        // 450-wide design scaled to 360: (int)(113 * 0.8), (int)(235 * 0.8), (int)(318 * 0.8)
        assertEquals(90, sent.hourDigits.x);
        assertEquals(188, sent.minuteDigits.x);
        assertEquals(254, sent.minuteDigits.y);
        // the strip keeps each digit's own colour: the always-on tint is white
        assertEquals(Color.WHITE, layout.tintColor);
        for (char c = '0'; c <= '9'; c++) {
            // each character takes its own cell of the strip: (int) ((42 - 2.5) * 0.8) wide, (int) (81 * 0.8) high
            assertTrue(Shadows.shadowOf(sent.minuteDigits.resolver.resolve(c)).getDescription()
                    .endsWith(" at (" + 31 * (c - '0') + ",0) with width 31 and height 64"));
        }

        // 61 seconds passes at least one minute boundary whatever second the clock starts on.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, refreshes);
        layout.updateTime(face, roboto, EnumSet.noneOf(ClockType.Decoration.class));
        layout.stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After stop, no further refresh arrives, so the count stays at 1.
        assertEquals(1, refreshes);
    }

    @Test
    public void twelveHourClockSendsHourDigitsAsAmPmLayer() {
        // In 12-hour mode the hours travel as a layer instead of in hourDigits.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        TimeOffloadLayout layout = started(ComplicationMode.NORMAL);
        layout.updateTime(layout.getBitmap(), new RobotoLayout(ClockType.ClockPosition.TOP),
                EnumSet.noneOf(ClockType.Decoration.class));
        WatchFaceLayout sent = sender.getLastLayout();
        assertNull(sent.hourDigits);
        assertEquals(WatchFaceLayout.LayerType.HOUR_12_DIGITS, sent.layers.get(0).type);
        // The hour layer sits at the same x as the 24-hour hour digits, 90.
        assertEquals(90, sent.layers.get(0).digits.x);
    }

    @Test
    public void analogLayoutTurnsBothHandsAboutTheScreenCentre() {
        started(ComplicationMode.NORMAL).updateHands(Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888));
        WatchFaceLayout sent = sender.getLastLayout();
        assertEquals(2, sent.layers.size());
        assertEquals(WatchFaceLayout.LayerType.HOUR_HAND, sent.layers.get(0).type);
        assertEquals(WatchFaceLayout.LayerType.MINUTE_HAND, sent.layers.get(1).type);
        for (WatchFaceLayout.Layer hand : sent.layers) {
            // Each hand's position plus its pivot lands on the screen centre (180, 180), so the
            // hand turns about the centre.
            assertEquals(180f, hand.x + hand.pivotX, 0.01f);
            assertEquals(180f, hand.y + hand.pivotY, 0.01f);
            assertEquals(288, hand.image.getHeight());
        }
    }

    @Test
    public void onlyAStartedLiveFaceSends() {
        // A layout that was never started, one in customization mode, and one that was released
        // all send nothing.
        new TimeOffloadLayout(context, ComplicationMode.NORMAL, () -> {}).updateHands(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        started(ComplicationMode.CUSTOMIZATION).updateHands(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        TimeOffloadLayout released = started(ComplicationMode.NORMAL);
        released.release();
        released.updateHands(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        assertNull(sender.getLastLayout());
        // A freshly started normal layout draws into a bitmap as wide as the screen.
        assertTrue(started(ComplicationMode.NORMAL).getBitmap().getWidth() == 360);
    }
}
