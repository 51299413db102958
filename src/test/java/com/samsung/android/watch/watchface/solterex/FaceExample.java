package com.samsung.android.watch.watchface.solterex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import app.drawable.CanvasWatchFaceRenderer;
import app.offload.layout.core.api.WatchFaceLayout;
import app.offload.layout.core.api.WatchFaceLayoutSender;
import app.stub.StoreProvider;
import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.ComplicationSlot;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.HostSurface;
import androidx.wear.watchface.TapEvent;
import androidx.wear.watchface.WatchFace;
import androidx.wear.watchface.WatchState;
import androidx.wear.watchface.complications.data.ComplicationData;
import androidx.wear.watchface.complications.data.ComplicationType;
import androidx.wear.watchface.style.CurrentUserStyleRepository;
import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The start (see README): does the watch face host's part and no more. It puts the user's result
 * XML in the instance's directory, registers the stand-in providers with the data file, starts the
 * service, asks it for its face, sends the slots' complication data, renders frames to PNG files
 * and passes taps. Not a test; surefire runs it by name. The app's classes (app.*) are
 * instrumented, so the System.currentTimeMillis() they read is Robolectric's clock: the time that
 * -Dtime sets, which moves on as the looper advances.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w225dp-h225dp-round-watch-xhdpi", instrumentedPackages = "app.")
public class FaceExample {
    static final String INSTANCE = "wfId-1";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a watch whose user has finished the device setup and allowed the calendar
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        SystemClock.setCurrentTimeMillis(LocalDateTime.parse(System.getProperty("time")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("data")))));
        install(data);
        place(Files.newInputStream(Paths.get(System.getProperty("result"))));
        Host host = new Host(450);
        if (data.has("slots")) {
            host.send(data.getJSONObject("slots"));
        }
        host.play(Duration.ofSeconds(Long.getLong("seconds", 0)));
        String out = System.getProperty("out", "target/face");
        save(host.frame(), out + "-interactive.png");
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.isEmpty()) {
                String[] xy = tap.split(",");
                System.out.println("tap " + tap + ": " + host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
            }
        }
        host.state.ambient.setValue(true);
        idle(Duration.ofSeconds(1));
        save(host.frame(), out + "-ambient.png");
        WatchFaceLayout layout = WatchFaceLayoutSender.getInstance().getLastLayout();
        if (layout != null) {
            save(layout.background, out + "-always-on.png");
            for (WatchFaceLayout.Layer layer : layout.layers) {
                System.out.println("always-on layer " + layer.type + " at " + layer.x + "," + layer.y);
            }
            if (layout.hourDigits != null) {
                System.out.println("always-on digits at " + layout.hourDigits.x + "," + layout.hourDigits.y + " and " + layout.minuteDigits.x + "," + layout.minuteDigits.y);
            }
        }
    }

    /** Puts the result XML and the background animations where the companion leaves them. */
    public static void place(InputStream resultXml) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), INSTANCE + "/solterex/solterex_resource");
        dir.mkdirs();
        Files.copy(resultXml, new File(app.getFilesDir(), INSTANCE + "/com.samsung.android.watch.watchface.solterex.SolterexWatchFaceService_result.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        for (String name : app.getAssets().list("solterex/solterex_resource")) {
            try (InputStream in = app.getAssets().open("solterex/solterex_resource/" + name)) {
                Files.copy(in, new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * The data file: "battery" holds the battery intent's extras (level, scale, plugged), "slots"
     * the host's complication data (Host.send); every other key is a provider's authority, whose
     * arrays are rows of the table named by their key and whose objects are the extras that answer
     * the call named by their key.
     */
    static void install(JSONObject data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Iterator<String> authorities = data.keys(); authorities.hasNext(); ) {
            String authority = authorities.next();
            JSONObject entries = data.getJSONObject(authority);
            if (authority.equals("battery")) {
                Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
                battery.putExtra(BatteryManager.EXTRA_LEVEL, entries.optInt("level"));
                battery.putExtra(BatteryManager.EXTRA_SCALE, entries.optInt("scale", 100));
                battery.putExtra(BatteryManager.EXTRA_PLUGGED, entries.optInt("plugged"));
                app.sendStickyBroadcast(battery);
                continue;
            }
            if (authority.equals("slots")) {
                continue;
            }
            ProviderInfo info = new ProviderInfo();
            info.authority = authority;
            info.packageName = authority;
            info.name = StoreProvider.class.getName();
            shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
            Robolectric.setupContentProvider(StoreProvider.class, authority);
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Uri uri = Uri.parse("content://" + authority + "/" + key);
                JSONArray rows = entries.optJSONArray(key);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    ContentValues values = new ContentValues();
                    JSONObject row = rows.getJSONObject(i);
                    for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                        String column = columns.next();
                        values.put(column, row.get(column).toString());
                    }
                    app.getContentResolver().insert(uri, values);
                }
                JSONObject extras = entries.optJSONObject(key);
                if (extras != null) {
                    Bundle bundle = new Bundle();
                    for (Iterator<String> names = extras.keys(); names.hasNext(); ) {
                        String name = names.next();
                        bundle.putString(name, extras.get(name).toString());
                    }
                    app.getContentResolver().call(Uri.parse("content://" + authority + "/"), key, null, bundle);
                }
            }
        }
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void save(Bitmap bitmap, String png) throws Exception {
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + png);
    }

    /**
     * The host's part: the slots, the face (headless: the instance the host makes for the
     * companion's previews) asked for on the host's own thread, its renderer started and shown.
     */
    public static class Host {
        public final WatchState state;
        public final CurrentUserStyleRepository styles = new CurrentUserStyleRepository();
        public final HostSurface surface;
        public final ComplicationSlotsManager slots;
        public final WatchFace face;
        public final CanvasWatchFaceRenderer renderer;
        /** Each slot's canvas complication, by slot id. */
        public final Map<Integer, CanvasComplication> complications = new HashMap<>();
        public boolean invalidated;

        public Host(int size) throws Exception {
            this(size, false);
        }

        public Host(int size, boolean headless) throws Exception {
            state = new WatchState(INSTANCE, headless);
            SolterexWatchFaceService service = Robolectric.setupService(SolterexWatchFaceService.class);
            surface = new HostSurface(size, size);
            slots = service.createComplicationSlotsManager(styles);
            Future<ListenableFuture<WatchFace>> call = Executors.newSingleThreadExecutor().submit(() -> service.createWatchFaceFuture(surface, state, slots, styles));
            while (!call.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            ListenableFuture<WatchFace> future = call.get();
            while (!future.isDone()) {
                idle(Duration.ofMillis(100));
            }
            face = future.get();
            // The renderer's LiveData of the watch state, made on the host's thread, post their
            // first values to the main thread: a host's main thread runs those before it starts
            // the renderer.
            shadowOf(Looper.getMainLooper()).idle();
            renderer = (CanvasWatchFaceRenderer) face.renderer;
            renderer.invalidateListener = () -> invalidated = true;
            for (ComplicationSlot slot : slots.slots) {
                complications.put(slot.id, slot.factory.create(state, renderer::invalidate));
                renderer.onCanvasComplication(complications.get(slot.id));
            }
            renderer.initFuture();
            state.visible.setValue(true);
            idle(Duration.ofSeconds(1));
        }

        /** A frame at the sandbox's clock. */
        public Bitmap frame() {
            invalidated = false;
            ZonedDateTime now = Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneId.systemDefault());
            renderer.render(surface.lockCanvas(), surface.getSurfaceFrame(), now, null);
            return surface.bitmap;
        }

        /**
         * Draws frames for the given time as a host does: one after each invalidation and, while the
         * renderer animates, one each of its intervals. Between them the looper advances by the real
         * time that passed (a display frame, 16 ms, at least), since the animated images' native
         * decoder plays at the real clock.
         */
        public void play(Duration duration) throws InterruptedException {
            long end = SystemClock.uptimeMillis() + duration.toMillis();
            long next = 0;
            while (SystemClock.uptimeMillis() < end) {
                if (invalidated || renderer.shouldAnimate() && SystemClock.uptimeMillis() >= next) {
                    next = SystemClock.uptimeMillis() + renderer.interactiveDrawModeUpdateDelayMillis;
                    frame();
                }
                long start = System.nanoTime();
                Thread.sleep(16);
                idle(Duration.ofNanos(System.nanoTime() - start));
            }
        }

        /**
         * Sends each slot's complication data as the host does, e.g. {"103": {"type": "SHORT_TEXT",
         * "text": "42 bpm", "tap": "com.example/.HeartActivity"}}: the tap becomes the data's tap
         * action, an activity PendingIntent.
         */
        public void send(JSONObject data) throws Exception {
            for (Iterator<String> ids = data.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject slot = data.getJSONObject(id);
                PendingIntent tap = slot.has("tap") ? PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                        new Intent().setComponent(ComponentName.unflattenFromString(slot.getString("tap"))), PendingIntent.FLAG_IMMUTABLE) : null;
                complications.get(Integer.parseInt(id)).loadData(new ComplicationData(ComplicationType.valueOf(slot.getString("type")),
                        slot.optString("text", null), tap), false);
            }
            idle(Duration.ofMillis(100));
        }

        /** A tap (down, then up) where the host finds it: on a slot, or on the face. */
        public String tap(int x, int y) {
            ComplicationSlot slot = slots.tap(surface.getSurfaceFrame(), x, y);
            face.tapListener.onTapEvent(0, new TapEvent(x, y), slot);
            face.tapListener.onTapEvent(2, new TapEvent(x, y), slot);
            idle(Duration.ofMillis(500));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return (slot == null ? "face" : "slot " + slot.id) + (started == null ? "" : ", started " + started.toUri(0));
        }
    }
}
