/*
 * Exercises the digital and analog clock items against the shared time source. setTime pushes a
 * fixed instant into the DataManager's TimeSource, and idle advances the main looper so animators,
 * blinking and tickers run. assertDigits and assertHands then read back what an item drew or where
 * its hands point. DataManager is started before each test and released after it, with the
 * registered items destroyed first. Each test starts in 24-hour mode, and one test switches to
 * 12-hour mode before it builds its item.
 */
package app.watchface.analog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.DataManager;
import app.data.DataSource;
import app.data.TimeSource;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.mode.ComplicationMode;
import app.watchface.digitallayout.ClockType;
import app.watchface.digitallayout.ClockTypeFactory;

@RunWith(RobolectricTestRunner.class)
public class ClocksTest {
    /**
     * Shared by every item in the class; the instance name "i" is used as it stands.
     */
    final InstanceContext context = new InstanceContext(RuntimeEnvironment.getApplication(), "i",
            InstanceContext.InstanceType.NORMAL);
    /**
     * Items added here are destroyed in release; the items built in the font loop destroy
     * themselves instead.
     */
    final List<BaseItem> items = new ArrayList<>();

    @Before
    public void start() {
        DataManager.start(context);
        // Keeps 21:47 showing as "21"; twelveHourClockShowsMidnightAsTwelve overrides this before
        // it creates its item.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void release() {
        // Items are destroyed while the DataManager they read from is still running, so this loop
        // must stay ahead of the release call.
        for (BaseItem item : items) item.destroy();
        DataManager.getInstance().release();
    }

    static void setTime(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        // Only the hour, minute and second matter to the assertions; the calendar month is
        // zero-based.
        calendar.set(2024, 5, 1, hour, minute, second);
        // Zeroing the milliseconds makes the second whole, so the second-hand angles come out
        // exact, for example 15 s gives 90 degrees.
        calendar.set(Calendar.MILLISECOND, 0);
        ((TimeSource) DataManager.getInstance().get(DataSource.TIME)).update(calendar.getTimeInMillis(), true);
    }

    static void idle(int millis) {
        // Moves the main looper's clock forward and runs every task and animation frame that falls
        // due within that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the clock and checks the digit image on top at each place, e.g. "2147" or "214738". */
    static void assertDigits(TimeDigitalItem item, String digits) {
        // Keyed by the translation in force at each drawBitmap, so a later image at the same place
        // replaces an earlier one and the map keeps the image on top.
        Map<Point, Bitmap> drawn = new HashMap<>();
        item.getWidget().draw(new Canvas() {
            // the legacy canvas drops moves: each widget moves to its place in the face (at 0,0) and draws
            final Point at = new Point();

            @Override
            public void translate(float dx, float dy) {
                // Replaces rather than adds, because each widget translates from the face origin.
                at.set((int) dx, (int) dy);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.put(new Point(at), bitmap);
            }
        });
        ClockType type = item.getLayout();
        Point[] points = type.computeDigitPoints();
        // Digit points 2 and 5 are skipped, so digit i of "214738" is checked at point 0, 1, 3, 4,
        // 6 or 7 in turn.
        int[] places = {0, 1, 3, 4, 6, 7};
        for (int i = 0; i < digits.length(); i++) {
            Point p = points[places[i]];
            // charAt(i) - '0' turns the character '7' into the digit value 7, which picks the
            // image name.
            String image = type.getDigitImageName(ClockType.FontWeight.NORMAL, ClockType.ShadowMode.NORMAL,
                    digits.charAt(i) - '0');
            // The expected place shifts y by the type's hour offset for the item's styles, and the
            // drawn bitmap must match the loaded image pixel for pixel.
            assertTrue(image + " at " + i, drawn.get(new Point(p.x, p.y + type.getHourOffset(item.getStyles())))
                    .sameAs(item.bitmapLoader.load(image)));
        }
    }

    @Test
    public void eachClockTypeAndFontDrawsTheDigitsOfTheTime() {
        // Four positions times four fonts gives 16 items; the "Time_sec" positions show seconds,
        // so they expect six digits instead of four.
        for (String position : new String[] {"Clock_top", "Clock_bottom", "Time_sec_top", "Time_sec_bottom"}) {
            for (String font : new String[] {"basic", "simple", "active", "cute"}) {
                TimeDigitalItem item = new TimeDigitalItem(context, ComplicationMode.NORMAL,
                        ClockTypeFactory.createClockTypeWithFont(position, font));
                item.init();
                setTime(21, 47, 38);
                assertDigits(item, position.startsWith("Time_sec") ? "214738" : "2147");
                // Destroyed here because these items are never added to items.
                item.destroy();
            }
        }
        // The factory has no digital type for the analog position and returns null.
        assertNull(ClockTypeFactory.createClockTypeWithFont("Clock_analog", "basic"));
    }

    @Test
    public void hidingOrShowingAClockHidesOrShowsItsDigitsOrHands() {
        TimeDigitalItem digital = new TimeDigitalItem(context, ComplicationMode.NORMAL,
                ClockTypeFactory.createClockTypeWithFont("Clock_bottom", "basic"));
        FreshWiseTimeAnalogItem analog = new FreshWiseTimeAnalogItem(context, ComplicationMode.NORMAL);
        digital.init();
        analog.init();
        items.add(digital);
        items.add(analog);
        digital.setVisible(false);
        analog.setVisible(false);
        // Both items must be hidden, so this fails if either widget is still visible.
        assertFalse(digital.faceWidget.visible || analog.getWidget().visible);
        digital.setVisible(true);
        analog.setVisible(true);
        assertTrue(digital.faceWidget.visible && analog.getWidget().visible);
    }

    @Test
    public void twelveHourClockShowsMidnightAsTwelve() {
        // Switched before the item is built, overriding the 24-hour setting from start.
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        TimeDigitalItem item = new TimeDigitalItem(context, ComplicationMode.NORMAL,
                ClockTypeFactory.createClockTypeWithFont("Clock_bottom", "basic"));
        item.init();
        items.add(item);
        setTime(0, 5, 0);
        // 00:05 shows as "1205", and 13:05 shows as "0105" with a leading zero on the hour.
        assertDigits(item, "1205");
        setTime(13, 5, 0);
        assertDigits(item, "0105");
    }

    @Test
    public void colonBlinksEachSecondAndStaysFullInAmbient() {
        TimeDigitalItem item = new TimeDigitalItem(context, ComplicationMode.NORMAL,
                ClockTypeFactory.createClockTypeWithFont("Clock_top", "simple"));
        item.init();
        items.add(item);
        // Visible so that the blinking runs.
        item.onVisibilityChanged(true);
        setTime(10, 0, 1);
        assertEquals(1f, item.colon1Normal.getAlpha(), 0);
        // 600 ms into the second the colon has dropped from full alpha to 0.5.
        idle(600);
        assertEquals(0.5f, item.colon1Normal.getAlpha(), 0);
        // Entering ambient restores the colon to full alpha at once.
        item.onAmbientChanged(true, true, null);
        assertEquals(1f, item.colon1Normal.getAlpha(), 0);
        setTime(10, 0, 2);
        // In ambient the colon stays at full alpha even 600 ms into a new second.
        idle(600);
        assertEquals(1f, item.colon1Normal.getAlpha(), 0);

        // leaving ambient, the ticker holds the digits to the time for the transition
        item.onAmbientChanged(false, true, null);
        assertTrue(item.ticker.isRunning());
        setTime(11, 30, 0);
        // Straight after leaving ambient the digits still read 10:00 although the time is 11:30;
        // 100 ms later they show 11:30, and by 600 ms the ticker has stopped.
        assertDigits(item, "1000");
        idle(100);
        assertDigits(item, "1130");
        idle(500);
        assertFalse(item.ticker.isRunning());
    }

    static void assertHands(FreshWiseTimeAnalogItem item, float hour, float minute, float second) {
        // Modulo 360 because an orientation may run past a full turn.
        assertEquals(hour, item.hourHand.orientation % 360, 0.01f);
        assertEquals(minute, item.minuteHand.orientation % 360, 0.01f);
        assertEquals(second, item.secondHand.orientation % 360, 0.01f);
    }

    @Test
    public void analogHandsShowTheLiveTimeWithFractionsAndThePreviewPose() {
        FreshWiseTimeAnalogItem item = new FreshWiseTimeAnalogItem(context, ComplicationMode.NORMAL);
        item.init();
        items.add(item);
        setTime(15, 30, 15);
        // At 15:30:15 the hour hand is 3 x 30 + 30 x 0.5 = 105 and the minute hand is 30 x 6 + 15
        // x 0.1 = 181.5. The second hand is 15 x 6 = 90; the hour takes no seconds fraction.
        assertHands(item, 105, 181.5f, 90);
        // A refresh keeps the same pose.
        item.refresh(false);
        assertHands(item, 105, 181.5f, 90);
        // For the preview pose the hour hand is 10 x 30 + 8 x 0.5 = 304, the minute hand 8 x 6 +
        // 36 x 0.1 = 51.6, and the second hand 36 x 6 = 216.
        item.onPreviewChanged(true);
        // 10:08:36
        assertHands(item, 304, 51.6f, 216);
    }

    @Test
    public void analogSyncSweepsToTheTimeThenTicksAndAmbientShowsOnlyAodHands() {
        FreshWiseTimeAnalogItem item = new FreshWiseTimeAnalogItem(context, ComplicationMode.NORMAL);
        item.init();
        items.add(item);
        setTime(15, 30, 15);
        item.onVisibilityChanged(true);
        item.refresh(false);
        // A refresh while visible starts the sweep of the hands towards the time.
        assertTrue(item.alphaController.isRunning());
        setTime(16, 0, 0);
        idle(600);
        assertFalse(item.alphaController.isRunning());
        // Once the sweep ends the hands show the time set during it, 16:00:00, so the hour hand is
        // at 4 x 30 = 120.
        assertHands(item, 120, 0, 0);
        assertTrue(item.secondsSync.isRunning());
        // Clearing the played tones means only the tick for the next second is counted.
        ShadowToneGenerator.reset();
        setTime(16, 0, 1);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // Ambient stops the seconds sync, hides the normal hour and second hands, and shows the
        // always-on hour hand.
        item.onAmbientChanged(true, false, null);
        assertFalse(item.secondsSync.isRunning());
        assertEquals(0, item.hourHand.getAlpha(), 0);
        assertEquals(1, item.hourHandAod.getAlpha(), 0);
        assertEquals(0, item.secondHand.getAlpha(), 0);
    }
}
