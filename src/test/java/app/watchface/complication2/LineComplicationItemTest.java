/*
 * Drives LineComplicationItem for different content ids, using data put into a stub content
 * provider or a sticky battery broadcast. It checks the text and icon each item lays out, where it
 * draws after a move, and what a tap starts. item() builds every item with the same bounds and
 * line type, initialises it, and registers it to be destroyed in tearDown before the DataManager
 * is released. drawn() idles the main looper so queued updates land, then joins the string nodes
 * and samples the icon's centre pixel, giving results such as "42% ff4caf50".
 */
package app.watchface.complication2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.DataManager;
import app.data.ReminderModel;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.render.IconElement;
import app.stub.StoreProvider;
import app.watchface.complication2.LineComplicationItem.LineType;

@RunWith(RobolectricTestRunner.class)
public class LineComplicationItemTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final InstanceContext context = new InstanceContext(app, "i", InstanceContext.InstanceType.NORMAL);
    private final List<LineComplicationItem> items = new ArrayList<>();

    @Before
    public void setUp() {
        DataManager.start(context);
    }

    @After
    public void tearDown() {
        for (LineComplicationItem item : items) item.destroy();
        DataManager.getInstance().release();
    }

    private LineComplicationItem item(String id, ComplicationMode mode) {
        // The line is 180 px wide and 32 px high, starting at (90, 305).
        LineComplicationItem item = new LineComplicationItem(context, mode, id, new Rect(90, 305, 270, 337), LineType.LINE_TYPE_UNIQUE_COLOR);
        item.init();
        items.add(item);
        return item;
    }

    /** The text drawn, and the colour of the icon's centre (each placeholder icon has its own). */
    private String drawn(LineComplicationItem item) {
        // Runs posted loads and updates so the nodes reflect the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        String text = "";
        int color = 0;
        for (ComplicationRenderData.Node node : item.content.textWidget.data.nodes) {
            if (node.content instanceof String) text += node.content;
            // If there are several icons, the last one's colour wins.
            if (node.content instanceof IconElement) color = ((IconElement) node.content).bitmap.getPixel(16, 16);
        }
        // An ARGB int prints as eight hex digits, for example ff4caf50; with no icon the colour
        // part is "0".
        return text + " " + Integer.toHexString(color);
    }

    private void store(String authority, String path, Object... columnsAndValues) {
        // Creates the stub provider under the given authority so the insert below resolves.
        Robolectric.buildContentProvider(StoreProvider.class).create(authority);
        ContentValues row = new ContentValues();
        // Arguments come in column and value pairs, and each value is stored as a string, so -3
        // becomes "-3".
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1].toString());
        app.getContentResolver().insert(Uri.parse("content://" + authority + "/" + path), row);
    }

    @Test
    public void batteryShowsItsPercentAndATapOpensTheBatterySettings() {
        // Sticky, so the item reads level 42 when it registers during init.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        LineComplicationItem item = item("line_battery", ComplicationMode.NORMAL);
        assertEquals("42% ff4caf50", drawn(item));
        item.onTap();
        assertEquals("com.samsung.android.watch.ACTION_BATTERY", shadowOf(app).getNextStartedActivity().getAction());
    }

    /** Every line content, the weather line too, draws its text once at the line's place. */
    @Test
    public void movedLineDrawsItsTextOnceAtItsNewPlace() {
        store("app.weather", "current", "WEATHER_CURRENT_TEMPERATURE", -3, "WEATHER_ICON_NUMBER", 7);
        StringBuilder drawn = new StringBuilder();
        for (String id : new String[] {"line_battery", "line_weather"}) {
            LineComplicationItem item = item(id, ComplicationMode.NORMAL);
            // Lets the content load before the move, so the drawn text is the real content.
            shadowOf(Looper.getMainLooper()).idle();
            item.moveTo(90, 25);
            item.content.getWidget().draw(new Canvas() {
                final ArrayDeque<PointF> saved = new ArrayDeque<>();
                final PointF moved = new PointF();

                // save pushes the current offset and restoreToCount pops back to it, while
                // translate accumulates, so drawText records the net offset at each draw.
                @Override public int save() { saved.push(new PointF(moved.x, moved.y)); return saved.size() - 1; }
                @Override public void restoreToCount(int count) { while (saved.size() > count) moved.set(saved.pop()); }
                @Override public void translate(float dx, float dy) { moved.offset(dx, dy); }
                @Override public void drawText(String text, float x, float y, Paint paint) { drawn.append(text).append(" at ").append(moved).append(";"); }
            });
        }
        // With no battery broadcast in this test the battery line reads "0%". Each line draws its
        // text once, at the moved place (90, 25).
        assertEquals("0% at PointF(90.0, 25.0);-3 at PointF(90.0, 25.0);", drawn.toString());
    }

    @Test
    public void timerShowsTheTimeLeftWhileRunningAndItsNameWhenItStops() {
        // Status 1 with 90000 ms left shows as "01:30".
        store("app.timer", "state", "TIMER_STATUS", 1, "TIMER_REMAINING_TIME", 90000, "TIMER_DURATION", 120000);
        LineComplicationItem item = item("line_timer", ComplicationMode.NORMAL);
        assertEquals("01:30 ff009688", drawn(item));
        ContentValues stopped = new ContentValues();
        stopped.put("TIMER_STATUS", "0");
        // Once the status turns 0 the line shows the name "Timer" instead of the time.
        app.getContentResolver().update(Uri.parse("content://app.timer/state"), stopped, null, null);
        assertEquals("Timer ff009688", drawn(item));
    }

    @Test
    public void feelsLikeShowsWholeDegreesAndNoInfoInTheSmallerFontWithoutAValue() {
        // 23.8 is shown as "23", the whole degrees.
        store("app.weather", "current", "WEATHER_FEELSLIKE_TEMPERATURE", 23.8);
        LineComplicationItem item = item("line_feel_like_temp", ComplicationMode.NORMAL);
        assertEquals("23° ffffc107", drawn(item));
        ContentValues missing = new ContentValues();
        // 999 counts as no value, so the line shows "No info".
        missing.put("WEATHER_FEELSLIKE_TEMPERATURE", "999");
        app.getContentResolver().update(Uri.parse("content://app.weather/current"), missing, null, null);
        assertEquals("No info ffffc107", drawn(item));
        // The node at index 2 must use the smaller 21 px font.
        assertEquals(21f, item.content.textWidget.data.nodes.get(2).font.size, 0f);
    }

    @Test
    public void customizingShowsThePreviewModels() {
        // Customization mode shows the preview steps model, 6,500.
        assertEquals("6,500 ff8bc34a", drawn(item("line_steps", ComplicationMode.CUSTOMIZATION)));
        // The preview clock says 10:08, between the preview sunrise (6:00) and sunset (18:00).
        assertEquals("6:00 PM ffff5722", drawn(item("line_sunrise", ComplicationMode.CUSTOMIZATION)));
    }

    @Test
    public void noneDrawsNothingAndItsTapPlaysNoFeedback() {
        LineComplicationItem item = item("none", ComplicationMode.NORMAL);
        item.onTap();
        // The "none" content has no text widget and no feedback, and its tap must still return
        // normally.
        assertNull(item.content.textWidget);
        assertNull(item.feedback);
    }

    @Test
    public void reminderShowsTheFirstTitleAndATapOpensItsIntent() {
        // The stored intent is a URI with action open.reminder, which the tap starts.
        store(ReminderModel.URI.getAuthority(), "reminders", "title", "Call mum", "intent", "intent:#Intent;action=open.reminder;end");
        LineComplicationItem item = item("line_reminder", ComplicationMode.NORMAL);
        assertEquals("Call mum ffff9800", drawn(item));
        item.onTap();
        assertEquals("open.reminder", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void bloodOxygenTapOffersTheHealthAppWhenNothingOpensItsScreen() {
        // With activity checking on, starting an intent that nothing resolves fails, so the tap
        // falls back to the install popup for the health package.
        shadowOf(app).checkActivities(true);
        item("line_blood_oxygen", ComplicationMode.NORMAL).onTap();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(GalaxyStoreAppInstallPopup.class.getName(), popup.getComponent().getClassName());
        assertEquals("com.samsung.android.wear.shealth", popup.getStringExtra("extra_package_name"));
    }
}
