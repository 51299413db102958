/*
 * Covers models fed by personal data: the health provider under the HEALTH authority,
 * notifications, the call log, the calendar, reminders, media sessions and the default SMS app.
 * setUp clears ModelHealth's static connector and URIs, starts the manager and installs
 * StoreProvider under the health authority. tearDown unbinds whatever listen or a test added to
 * bound and releases the manager. Health data is written through ContentResolver.call, using the
 * type as the method name and a JSON string under "data". Tests that wait on the model's executor
 * poll with await and then assert, because await does not fail on its own when it times out.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.Settings;

import app.contextual.ContextualState;
import app.contextual.ContextualState.ContextualStateType;
import app.contextual.UnreadNotificationMonitor;
import app.device.MessageProvider;
import app.mode.ComplicationMode;
import app.stub.StoreProvider;
import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.data.ModelHealth.HealthType;
import com.samsung.android.watch.watchface.data.RangedLongValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {
    /**
     * The authority string doubles as the package name that install registers.
     */
    static final String HEALTH = "com.samsung.android.wear.shealth.healthdataprovider";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<DataKey, DataValue> heard = new HashMap<>();
    private final List<DataBinder> bound = new ArrayList<>();

    /** Registers the stand-in under the authority, as the app that owns it would be installed. */
    private static void install(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        // The package name is set equal to the authority, so the provider appears as an installed
        // app of that name.
        info.packageName = authority;
        info.name = StoreProvider.class.getName();
        // Registering the ProviderInfo lets package manager lookups for the authority find it.
        // setupContentProvider then creates the provider and attaches it to that authority.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.setupContentProvider(StoreProvider.class, authority);
    }

    /** Runs the main looper until the condition holds, while the model's executor works. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times at 10 ms each, about two seconds, and returns quietly on
        // timeout, which is why callers assert after waiting.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private void store(String type, String json) {
        Bundle data = new Bundle();
        data.putString("data", json);
        // The method name is the health type, such as "steps" or "ongoing", the arg is null, and
        // the JSON travels in the extras under "data".
        app.getContentResolver().call(Uri.parse("content://" + HEALTH + "/"), type, null, data);
    }

    @Before
    public void setUp() {
        // These static fields outlive a single test, so clearing them keeps one test's connection
        // from reaching the next.
        ModelHealth.connector = null;
        ModelHealth.registerUri = null;
        ModelHealth.callUri = null;
        DataManager.start(app);
        install(HEALTH);
    }

    @After
    public void tearDown() {
        for (DataBinder model : bound) DataBinder.unbind(model, ComplicationMode.NORMAL);
        DataManager.getInstance().release();
    }

    @Test
    public void ongoingActivityFromTheHealthAppDrivesTheContextualState() throws Exception {
        // DEVICE_PROVISIONED set to 1 marks device setup as done.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        ContextualState state = new ContextualState(app, ComplicationMode.NORMAL);
        state.start(false);
        store("ongoing", "{\"value\":\"walking\"}");
        // Waits until the ongoing "walking" value has turned into the WALKING state, and the
        // following assert catches a timeout.
        await(() -> state.getState() == ContextualStateType.WALKING);
        assertEquals(ContextualStateType.WALKING, state.getState());
        // After the state has changed, the connector is expected to point at the HEALTH authority.
        assertEquals(HEALTH, ModelHealth.connector.getAuthority());
        state.stop();
    }

    @Test
    public void setupNotDoneDefersRegistrationUntilItIs() throws Exception {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        store("steps", "{\"value\":1234,\"goal\":10000}");
        ModelHealth model = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.bind(model, ComplicationMode.NORMAL);
        bound.add(model);
        model.addListener(DataKey.HEALTH_STEPS_VALUE, (event, value) -> { });
        // The wait is expected to time out here: with setup not done the value stays at -1 even
        // though 1234 is stored.
        await(() -> model.getStepsValue() == 1234);
        assertEquals(-1, model.getStepsValue(), 0);
        // Marking setup as done is expected to let the model register and read the stored 1234.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        await(() -> model.getStepsValue() == 1234);
        // With these flags the text includes both the count and the goal.
        assertEquals("1234 steps, target 10000 steps", model.getStepsText(false, true));
    }

    @Test
    public void eachKeyBelongsToItsOwnTypeRange() {
        // Every key inside a type's range maps to that type, and HEALTH_STEPS_TODAY_HOURLY maps to
        // its own narrower type rather than STEPS. A non-health key maps to NONE.
        assertEquals(HealthType.STEPS, HealthType.fromKey(DataKey.HEALTH_STEPS_GOAL));
        assertEquals(HealthType.STEPS_TODAY_HOURLY, HealthType.fromKey(DataKey.HEALTH_STEPS_TODAY_HOURLY));
        assertEquals(HealthType.NONE, HealthType.fromKey(DataKey.BATTERY_PERCENT));
    }

    @Test
    public void parsesJsonAndFallsBackOnBadJson() {
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"value\":480,\"sessions\":[{\"from\":5,\"to\":9,\"value\":0.5}]}");
        ModelHealth.SleepData sleep = (ModelHealth.SleepData) ModelHealth.parseData(HealthType.SLEEP, bundle);
        assertEquals(480, sleep.value);
        assertEquals(Arrays.asList(new RangedLongValue(5, 9, 0.5f)), sleep.sessions);
        // Truncated JSON is expected to fall back to a value of -1 while keeping the error string
        // from the bundle.
        bundle.putString("data", "{\"value\":");
        bundle.putString("error", "no_permission");
        ModelHealth.StepsData steps = (ModelHealth.StepsData) ModelHealth.parseData(HealthType.STEPS, bundle);
        assertEquals(-1, steps.value, 0);
        assertEquals("no_permission", steps.error);
    }

    @Test
    public void fewerSleepSessionsReplaceTheStoredOnes() {
        // Provisioning is off here, and the sessions go straight to applySleep instead of through
        // the provider.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        ModelHealth model = (ModelHealth) listen(null, DataSource.HEALTH, DataKey.HEALTH_SLEEP_SESSIONS);
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"value\":480,\"sessions\":[{\"from\":5,\"to\":9,\"value\":0.5},{\"from\":1,\"to\":3,\"value\":1}]}");
        model.applySleep(ModelHealth.parseData(HealthType.SLEEP, bundle));
        bundle.putString("data", "{\"value\":480,\"sessions\":[{\"from\":5,\"to\":9,\"value\":0.5}]}");
        // The second batch has one session instead of two, and the stored list is expected to be
        // replaced by it rather than keep the extra entry.
        model.applySleep(ModelHealth.parseData(HealthType.SLEEP, bundle));
        assertEquals(Arrays.asList(new RangedLongValue(5, 9, 0.5f)), model.getSleepSessions());
        // The listener receives the session list as its toString.
        assertEquals(model.getSleepSessions().toString(), heard.get(DataKey.HEALTH_SLEEP_SESSIONS).getString());
    }

    /** Starts the source's model on the stand-in registered under the authority, if any. */
    private DataBinder listen(String authority, DataSource source, DataKey key) {
        // Health and media pass null because they need no provider registered here.
        if (authority != null) Robolectric.setupContentProvider(StoreProvider.class, authority);
        DataBinder model = (DataBinder) DataManager.getInstance().get(source);
        DataBinder.bind(model, ComplicationMode.NORMAL);
        bound.add(model);
        // Each listener stores its value under the key it was added for.
        model.addListener(key, (event, value) -> heard.put(key, value));
        return model;
    }

    private void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        // Every value is stored as a string. The looper is idled after the insert so observer
        // callbacks run before the next assertion.
        for (int i = 0; i < pairs.length; i += 2) values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        app.getContentResolver().insert(uri, values);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unreadNotificationsReachTheMonitor() {
        Robolectric.setupContentProvider(StoreProvider.class, NotificationProvider.URI.getAuthority());
        insert(NotificationProvider.URI, "key", "n1");
        boolean[] unread = {false};
        UnreadNotificationMonitor monitor = new UnreadNotificationMonitor(app, ComplicationMode.NORMAL, u -> unread[0] = u);
        monitor.start();
        // Right after start the monitor still reports nothing unread. The stored row is only seen
        // once the main looper runs, and then the callback sets unread[0].
        assertFalse(monitor.isUnread());
        ShadowLooper.idleMainLooper();
        assertTrue(unread[0]);
        // Deleting every row is expected to bring the monitor back to not unread.
        app.getContentResolver().delete(NotificationProvider.URI, null, null);
        ShadowLooper.idleMainLooper();
        assertFalse(monitor.isUnread());
        monitor.stop();
    }

    @Test
    public void onlyNewMissedCallsCount() {
        CallLogs calls = (CallLogs) listen(CallLog.AUTHORITY, DataSource.CALLLOGS, DataKey.CALLLOGS_MISSED_CALL_COUNT);
        // Of the three rows, only the missed call with NEW = 1 should count. The missed call
        // already seen and the new incoming call should not.
        insert(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 1);
        insert(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE, CallLog.Calls.NEW, 0);
        insert(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE, CallLog.Calls.NEW, 1);
        assertEquals(1, heard.get(DataKey.CALLLOGS_MISSED_CALL_COUNT).getInt());
        assertTrue(calls.hasCallLogs());
    }

    @Test
    public void calendarGivesTheEarliestEvent() {
        CalendarData calendar = (CalendarData) listen(CalendarContract.AUTHORITY, DataSource.CALENDAR, DataKey.CALENDAR);
        // Before any instance exists, the description reports that no events are coming.
        assertEquals("No upcoming events", calendar.getDescription(true));
        Uri instances = CalendarContract.Instances.CONTENT_URI;
        insert(instances, "event_id", 7, "begin", 2000, "title", "Late", "allDay", 0, "visible", 1);
        insert(instances, "event_id", 5, "begin", 1000, "title", "", "allDay", 1, "visible", 1);
        // The earliest begin wins whatever the insert order, so event 5 at 1000 is picked over
        // event 7 at 2000.
        assertEquals(1000, heard.get(DataKey.CALENDAR).getLong());
        assertEquals(5, calendar.getEventId());
        assertTrue(calendar.isAllDay());
        // Event 5 has an empty title, so the description falls back to "My event".
        assertEquals("My event", calendar.getDescription(true));
    }

    @Test
    public void remindersGiveCountTitleAndIntent() {
        ReminderModel reminders = (ReminderModel) listen(ReminderModel.URI.getAuthority(), DataSource.REMINDERS, DataKey.REMINDERS);
        insert(ReminderModel.URI, "title", "Call mum", "intent", "reminder://1");
        insert(ReminderModel.URI, "title", "Buy milk");
        // Both rows are counted. The title and intent come from the first row, and the second row
        // has no intent.
        assertEquals(2, heard.get(DataKey.REMINDERS).getInt());
        assertEquals("Call mum", reminders.getTitle());
        assertEquals("reminder://1", reminders.getIntentUri());
        // The count gives a plural description: "2 reminders".
        assertEquals("2 reminders", reminders.getDescription(false, false, true));
    }

    @Test
    public void activeMediaSessionGivesTitleTypeAndState() {
        MediaController controller = new MediaSession(app, "player").getController();
        ShadowMediaController shadow = shadowOf(controller);
        shadow.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        shadow.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1).build());
        // The controller is added as an active session before the model is bound, so the title and
        // paused state are expected right after listen.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        MediaControllerProvider media = (MediaControllerProvider) listen(null, DataSource.MEDIACONTROLLER, DataKey.MEDIACONTROLLER_STATUS);
        assertEquals("Song", media.getTitle());
        assertEquals(PlaybackState.STATE_PAUSED, media.getPlaybackState());
        // A playback change sent through the controller's callbacks reaches the listener once the
        // looper has run.
        shadow.executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        ShadowLooper.idleMainLooper();
        assertEquals(PlaybackState.STATE_PLAYING, heard.get(DataKey.MEDIACONTROLLER_STATUS).getInt());
    }

    @Test
    public void messagesOpenTheDefaultSmsApp() throws Exception {
        // The default SMS package gets a launcher activity, and the callable's intent is expected
        // to target exactly that component.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("org.sms");
        ComponentName activity = new ComponentName("org.sms", "org.sms.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
        assertEquals(activity, new MessageProvider(app).getIntentCallable().call().getComponent());
    }
}
