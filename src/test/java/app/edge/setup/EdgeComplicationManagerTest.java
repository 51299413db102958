/*
 * Drives the edge complication manager corner by corner. Setup starts the data manager, builds a
 * manager with a listener that does nothing and turns preview off; the helpers store rows in a
 * StoreProvider, set the top-left corner's content by setting name, activate the manager and idle
 * the main looper before returning the corner's item. Tests then read widget text, drawing
 * offsets, icon visibility and colours, started activities and the last logged tap. Teardown
 * destroys every corner except MAX and releases the data manager, so each test starts with no
 * complications built.
 */
package app.edge.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.BatteryManager;

import android.os.Bundle;
import android.provider.CalendarContract;

import app.data.DataManager;
import app.data.NotificationProvider;
import app.data.WeatherModel;
import app.edge.complication.BixbyComplication;
import app.drawable.EdgeIntents;
import app.data.StopwatchModel;
import app.data.TimerModel;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.stub.StoreProvider;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;
import app.wear.util.CategoryColors;
import app.widget.edge.SunriseSunsetWidget;
import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.complications.data.ComplicationData;
import com.samsung.android.watch.watchface.widget.TextWidget;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EdgeComplicationManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final InstanceContext context = new InstanceContext(app, "i", InstanceContext.InstanceType.NORMAL);
    private EdgeComplicationManager manager;

    @Before
    public void setUp() {
        DataManager.start(app);
        manager = new EdgeComplicationManager(context, ComplicationMode.NORMAL, new EdgeComplicationManager.ComplicationListener() {
            @Override public void onComplicationDestroyed(Corner corner, BaseItem item) { }
            @Override public void onComplicationCreated(Corner corner, BaseItem item) { }
        });
        manager.setPreview(false);
    }

    @After
    public void tearDown() {
        for (Corner corner : Corner.values()) {
            // MAX is skipped; every other corner is destroyed whether or not a test filled it.
            if (corner != Corner.MAX) manager.destroyComplication(corner);
        }
        DataManager.getInstance().release();
    }

    private void store(String authority, Object... columnsAndValues) {
        // Rows land under the "state" path unless storeRow is given another.
        storeRow(authority, "state", columnsAndValues);
    }

    private void storeRow(String authority, String path, Object... columnsAndValues) {
        // Registers a StoreProvider under the authority so the models' queries find the row
        // inserted below.
        Robolectric.buildContentProvider(StoreProvider.class).create(authority);
        ContentValues row = new ContentValues();
        // Arguments come in column/value pairs and each value is stored as its string, so
        // ("STOPWATCH_STATUS", 2) stores "2"; an odd count throws on the missing value.
        for (int i = 0; i < columnsAndValues.length; i += 2) row.put((String) columnsAndValues[i], columnsAndValues[i + 1].toString());
        app.getContentResolver().insert(Uri.parse("content://" + authority + "/" + path), row);
    }

    private CurvedComplicationItem show(String setting) {
        manager.setContent(Corner.TOP_LEFT, EdgeComplicationManager.findContentByName(setting));
        manager.activate();
        // Idling lets the models' reads reach the corner before its item is returned.
        ShadowLooper.idleMainLooper();
        return manager.getComplications()[Corner.TOP_LEFT.getIndex()];
    }

    private static String shown(TextWidget widget) {
        StringBuilder text = new StringBuilder();
        // Only string nodes count toward the text; nodes holding anything else are skipped.
        for (ComplicationRenderData.Node node : widget.data.nodes) {
            if (node.content instanceof String) text.append(node.content);
        }
        return text.toString();
    }

    private static String lastTap() {
        // The most recent message under the tag; this throws if nothing has been logged.
        return ShadowLog.getLogsForTag("WF_EventLogger").get(ShadowLog.getLogsForTag("WF_EventLogger").size() - 1).msg;
    }

    @Test
    public void textCornerShowsItsModelsDataAndLogsItsTap() {
        store(StopwatchModel.AUTHORITY, "STOPWATCH_STATUS", 2, "STOPWATCH_ELAPSE_TIME", 3723000);
        EdgeComplicationCurvedTextItem item = (EdgeComplicationCurvedTextItem) show("edge_stopwatch");
        // 3,723,000 ms is 1 h 2 min 3 s, shown as "1:02:03".
        assertEquals("1:02:03", shown(item.textWidget).trim());
        // Slot 101 is the id these tests tap for the top-left corner.
        manager.onComplicationSlotTapped(101);
        assertTrue(lastTap().startsWith("tap STOPWATCH"));
    }

    @Test
    public void rangedCornerFillsItsGraphFromTheModel() {
        store(TimerModel.AUTHORITY, "TIMER_STATUS", 1, "TIMER_REMAINING_TIME", 90000, "TIMER_DURATION", 120000);
        EdgeRangedValueItem item = (EdgeRangedValueItem) show("edge_timer");
        assertEquals("01:30", item.text);
        // 90,000 ms remain of 120,000, so the graph holds 90/120 = 0.75 and the text reads
        // "01:30".
        assertEquals(0.75f, item.graphWidget.value, 0.001f);
        manager.onComplicationSlotTapped(101);
        assertTrue(lastTap().startsWith("tap TIMER"));
    }

    /** A corner's widgets are laid out on the whole face, so its slot's bounds move none of them. */
    @Test
    public void aCornerAwayFromTheOriginDrawsWhereItsFaceCoordinatesSay() {
        store(TimerModel.AUTHORITY, "TIMER_STATUS", 1, "TIMER_REMAINING_TIME", 90000, "TIMER_DURATION", 120000);
        manager.setContent(Corner.BOTTOM_RIGHT, EdgeComplicationManager.findContentByName("edge_timer"));
        manager.activate();
        ShadowLooper.idleMainLooper();
        StringBuilder drawn = new StringBuilder();
        Canvas canvas = new Canvas() {
            final ArrayDeque<PointF> saved = new ArrayDeque<>();
            final PointF moved = new PointF();

            // Each save pushes the current offset and returns the depth before the push, so
            // restoreToCount can pop back to it.
            @Override public int save() { saved.push(new PointF(moved.x, moved.y)); return saved.size() - 1; }
            @Override public void restoreToCount(int count) { while (saved.size() > count) moved.set(saved.pop()); }
            @Override public void translate(float dx, float dy) { moved.offset(dx, dy); }
            // Records each text drawn along a path with the offset in force at the time.
            @Override public void drawTextOnPath(String text, Path path, float x, float y, Paint paint) { drawn.append(text).append(" moved ").append(moved); }
        };
        manager.getComplications()[Corner.BOTTOM_RIGHT.getIndex()].getWidget().draw(canvas);
        // An offset of zero shows that no translation was applied for the bottom-right slot.
        assertEquals("01:30 moved PointF(0.0, 0.0)", drawn.toString());
    }

    /** The media corner's tap runs the content's toggle: a paused session is sent play, a playing one pause. */
    @Test
    public void mediaCornerTapPlaysAPausedSessionAndPausesAPlayingOne() throws Exception {
        MediaController controller = new MediaSession(app, "player").getController();
        // A local, paused session registered with the session manager so the media content finds
        // it.
        shadowOf(controller).setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setVolumeType(MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // The session's end of the controller, which records the commands it is sent.
        List<String> sent = new ArrayList<>();
        Class<?> session = Class.forName("android.media.session.ISessionController");
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        // Swaps the controller's binder for a proxy that records play and pause and returns null
        // for every call.
        binder.set(controller, Proxy.newProxyInstance(session.getClassLoader(), new Class<?>[] {session}, (proxy, method, args) -> {
            if (method.getName().matches("play|pause")) sent.add(method.getName());
            return null;
        }));
        // The top-right corner also gets media content, giving the second media corner that slot
        // 102 taps.
        manager.setContent(Corner.TOP_RIGHT, ComplicationType.MEDIA_CONTROLLER);
        show("edge_media_controller");
        // The session is paused, so this first tap sends play.
        manager.onComplicationSlotTapped(101);
        // The session now reports playing, so the next toggle must send pause.
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        ShadowLooper.idleMainLooper();
        // The other media corner, whose tap filter has passed no tap yet.
        manager.onComplicationSlotTapped(102);
        // Play from the first tap, then pause from the second corner's tap.
        assertEquals("[play, pause]", sent.toString());
    }

    /** Counts the calls it gets. */
    public static class CountingProvider extends StoreProvider {
        /**
         * Static and reset by the test, since Robolectric creates the provider instance.
         */
        static int calls;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls++;
            return null;
        }
    }

    /** Bixby and the world clock launch from their tap action alone, once a tap. */
    @Test
    public void bixbyAndWorldClockCornersLaunchOncePerTap() {
        CountingProvider.calls = 0;
        // Registered under the Bixby URI's authority so that the corner's tap reaches this
        // provider.
        Robolectric.setupContentProvider(CountingProvider.class, BixbyComplication.BIXBY_URI.getAuthority());
        show("edge_bixby");
        manager.onComplicationSlotTapped(101);
        // One tap makes exactly one provider call.
        assertEquals(1, CountingProvider.calls);
        manager.setContent(Corner.TOP_LEFT, ComplicationType.WORLDCLOCK);
        manager.onComplicationSlotTapped(101);
        // The world clock tap starts an activity in the world clock package.
        assertEquals("com.samsung.android.watch.worldclock", shadowOf(app).getNextStartedActivity().getPackage());
        // No second activity was started, so the tap launched once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batteryCornerShowsThePercentAndOpensBatterySettings() {
        // A sticky broadcast stays available, so the corner reads level 40 when it registers
        // later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        EdgeRangedDashValueItem item = (EdgeRangedDashValueItem) show("edge_battery");
        assertEquals("40%", shown(item.textWidget));
        manager.onComplicationSlotTapped(101);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.watch.ACTION_BATTERY", started.getAction());
    }

    @Test
    public void emptyCornerShowsThePublicDataItsSlotReceivesAndRunsItsTapAction() {
        // The first slot's factory builds the feeder that carries public data into the manager.
        EdgeComplicationFeeder feeder = (EdgeComplicationFeeder) EdgeComplications.createSlots(app).get(0).factory.create(null, null);
        EdgeComplicationNoneItem item = (EdgeComplicationNoneItem) show("none");
        // No public data has reached the empty corner yet.
        assertFalse(manager.hasData(Corner.TOP_LEFT));
        manager.setCanvasComplication(feeder);
        Intent open = new Intent("open.public.source").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Short-text data for slot 101 with a tap action that starts the activity below.
        manager.updateData(101, new ComplicationData(androidx.wear.watchface.complications.data.ComplicationType.SHORT_TEXT,
                "12 km", PendingIntent.getActivity(app, 0, open, PendingIntent.FLAG_IMMUTABLE)));
        ShadowLooper.idleMainLooper();
        assertEquals("12 km", shown(item.textWidget));
        // Once data has arrived the corner reports having some.
        assertTrue(manager.hasData(Corner.TOP_LEFT));
        manager.onComplicationSlotTapped(101);
        // The tap runs the data's own tap action, starting its intent.
        assertEquals("open.public.source", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void settingChangedAfterDeactivateIsBuiltOnTheNextActivate() {
        CurvedComplicationItem stopwatch = show("edge_stopwatch");
        manager.deactivate();
        manager.setContent(Corner.TOP_LEFT, ComplicationType.BATTERY);
        // While deactivated, the changed setting is stored but the stopwatch item stays in place.
        assertSame(stopwatch, manager.getComplications()[0]);
        manager.activate();
        // Activating builds the battery content the setting now names.
        assertTrue(manager.getComplications()[0] instanceof EdgeRangedDashValueItem);
    }

    @Test
    public void pickerSlotsOfferEveryCatalogueEntryAndEachIdNamesAContent() {
        List<ComplicationSlot> slots = EdgeComplications.createSlots(app);
        // The fourth slot's id is 104.
        assertEquals(104, slots.get(3).id);
        ArrayList<Bundle> entries = slots.get(0).configExtras.getParcelableArrayList(EdgeIntents.EXTRA_COMPLICATIONS);
        assertEquals(51, entries.size());
        for (Bundle entry : entries) {
            // Every catalogue id maps to a real content rather than the none-or-public fallback,
            // and a failure names the offending id.
            assertNotEquals(entry.getString("id"), ComplicationType.NONE_OR_PUBLIC, EdgeComplicationManager.findContentByName(entry.getString("id")));
        }
        assertEquals("Alarms", entries.get(0).getString("name"));
        // An id not in the catalogue falls back to none-or-public.
        assertEquals(ComplicationType.NONE_OR_PUBLIC, EdgeComplicationManager.findContentByName("edge_unknown"));
    }

    @Test
    public void iconAndActiveColoursFollowTheStyleModeThenTheCategory() {
        CurvedComplicationItem item = new EdgeComplicationCurvedTextItem(context, ComplicationMode.NORMAL, Corner.TOP_LEFT, ComplicationType.STEPS);
        ColorStyle style = new ColorStyle();
        item.setStyle(style);
        assertEquals(0xFFFFFFFF, item.getIconColor(ComplicationType.STEPS)); // transparent style: white
        assertEquals(style.activeColor, item.getActiveColor(ComplicationType.STEPS));
        style.mode = 0; // icon style: the category's colours
        assertEquals(CategoryColors.complicationColors.get(ComplicationType.STEPS).intValue(), item.getIconColor(ComplicationType.STEPS));
        assertEquals(CategoryColors.tileColors.get(ComplicationType.STEPS).intValue(), item.getActiveColor(ComplicationType.STEPS));
        // With no type the icon colour is -1, which as an int is 0xFFFFFFFF, opaque white.
        assertEquals(-1, item.getIconColor(null));
        style.mode = 0xFF336699; // any other mode is the icon colour itself
        assertEquals(0xFF336699, item.getIconColor(ComplicationType.STEPS));
    }

    // Text corners: a calendar tap and a stopwatch status change.

    /** The calendar corner's tap opens the next event in the calendar's detail view. */
    @Test
    public void calendarCornerTapOpensTheNextEvent() {
        Robolectric.setupContentProvider(StoreProvider.class, CalendarContract.AUTHORITY);
        ContentValues event = new ContentValues();
        event.put("event_id", 7);
        event.put("begin", 1000);
        event.put("title", "Meeting");
        event.put("visible", 1);
        // One visible instance with event id 7 beginning at 1,000 ms, which the corner's tap
        // should open.
        app.getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, event);
        show("edge_calendar");
        manager.onComplicationSlotTapped(101);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.samsung.android.intent.action.LAUNCH_DETAIL_VIEW", started.getAction());
        // The detail view is given the event's id, 7.
        assertEquals(7, started.getLongExtra("eventId", 0));
        assertTrue(lastTap().startsWith("tap CALENDAR"));
    }

    /** Pausing the stopwatch changes its status alone; the corner keeps the elapsed time. */
    @Test
    public void stopwatchCornerKeepsItsTimeWhenTheStatusChanges() {
        store(StopwatchModel.AUTHORITY, "STOPWATCH_STATUS", 1, "STOPWATCH_ELAPSE_TIME", 3723000);
        EdgeComplicationCurvedTextItem item = (EdgeComplicationCurvedTextItem) show("edge_stopwatch");
        ContentValues paused = new ContentValues();
        paused.put("STOPWATCH_STATUS", 2);
        // The update carries only the status column, changing it from 1 to 2.
        app.getContentResolver().update(Uri.parse("content://" + StopwatchModel.AUTHORITY + "/state"), paused, null, null);
        ShadowLooper.idleMainLooper();
        // The elapsed time of 3,723,000 ms still shows as "1:02:03" after the status change.
        assertEquals("1:02:03", shown(item.textWidget).trim());
    }

    /**
     * Shows the top-left corner with unread notifications, hides it, reads them all, shows it again
     * and hides it (which ends its watch of them) after telling whether the icon was shown.
     */
    private boolean iconShownAgainAfterNotificationsRead(String setting, Supplier<Boolean> iconShown) {
        Robolectric.setupContentProvider(StoreProvider.class, NotificationProvider.URI.getAuthority());
        ContentValues row = new ContentValues();
        row.put("key", "n1");
        // One unread notification row, keyed n1.
        app.getContentResolver().insert(NotificationProvider.URI, row);
        BaseItem item = show(setting);
        item.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        item.onVisibilityChanged(false);
        // All notification rows are removed while the corner is hidden.
        app.getContentResolver().delete(NotificationProvider.URI, null, null);
        item.onVisibilityChanged(true);
        ShadowLooper.idleMainLooper();
        // Read before hiding the corner, because hiding ends its watch of notifications.
        boolean shown = iconShown.get();
        item.onVisibilityChanged(false);
        return shown;
    }

    @Test
    public void rangedCornerShownAgainWithNoUnreadNotificationShowsItsIcon() {
        store(TimerModel.AUTHORITY, "TIMER_STATUS", 1, "TIMER_REMAINING_TIME", 90000, "TIMER_DURATION", 120000);
        // The timer corner's icon widget must be visible again.
        assertTrue(iconShownAgainAfterNotificationsRead("edge_timer", () -> ((EdgeRangedValueItem) manager.getComplications()[0]).imageWidget.visible));
    }

    @Test
    public void batteryCornerShownAgainWithNoUnreadNotificationShowsItsIcon() {
        // The battery corner's background widget must be visible again.
        assertTrue(iconShownAgainAfterNotificationsRead("edge_battery", () -> ((EdgeRangedDashValueItem) manager.getComplications()[0]).backgroundWidget.visible));
    }

    // Weather corners: the weather app's first read reaches a corner once it has started.

    /** The wind model's first read comes after the corner has its preview model, so the face is built. */
    @Test
    public void windCornerShowsTheWindItsModelReads() {
        storeRow(WeatherModel.AUTHORITY, "current", "WEATHER_WIND_DIRECTION_STRING", 225, "WEATHER_WIND_SPEED_VALUE", 12,
                "WEATHER_WIND_SPEED_UNIT", "km/h");
        EdgeComplicationCurvedTextItem item = (EdgeComplicationCurvedTextItem) show("edge_wind");
        // Speed 12 in km/h, and 225° is southwest, so the text reads "12 km/h SW".
        assertEquals("12 km/h SW", shown(item.textWidget).trim());
    }

    /** Weather without a zone shows the date in the watch's own zone. */
    @Test
    public void dateCornerWithoutAWeatherZoneShowsTheWatchsDate() {
        storeRow(WeatherModel.AUTHORITY, "current", "WEATHER_HIGH_TEMPERATURE", 1, "WEATHER_LOW_TEMPERATURE", -6);
        EdgeComplicationCurvedTextItem item = (EdgeComplicationCurvedTextItem) show("edge_date_weather");
        String today = new SimpleDateFormat("EEE, MMM d").format(new Date());
        // High 1 and low -6 follow today's date in the watch's zone with no separator: "EEE, MMM
        // d" then "1°/-6°".
        assertEquals(today + "1°/-6°", shown(item.textWidget).trim());
    }

    /** Sunset at 00:00 and sunrise at 23:59:59: all day the count runs to sunrise, and the icon says so. */
    @Test
    public void sunriseCornerWithSunsetBeforeSunriseShowsTheIconItCountsTo() {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        Robolectric.setupContentProvider(StoreProvider.class, WeatherModel.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put("WEATHER_SUNSET_TIMESTAMP", midnight);
        // 86,399,000 ms after midnight is 23:59:59, the last second of today.
        row.put("WEATHER_SUNRISE_TIMESTAMP", midnight + 86399000L);
        app.getContentResolver().insert(Uri.parse("content://" + WeatherModel.AUTHORITY + "/current"), row);
        show("edge_sunrise");
        // With sunset before sunrise all day, the count runs to sunrise, so the first status view
        // shows the sunrise icon.
        assertTrue(((SunriseSunsetWidget) manager.statusViews[0]).getIconPath().endsWith("sunrise.png"));
    }
}
