/*
 * Tests the running face through FaceExample.Host on a 360 px surface, without a data file or
 * result XML. They check what the first frame draws, which slot a tap reaches as the clock type
 * moves the line, that ticks still reach the clock after the config screen closes, and that a
 * clock type picked on that screen reaches the running face of the same instance.
 */
package com.samsung.android.watch.watchface.solterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.watchface.analog.FreshWiseTimeAnalogItem;
import app.watchface.analog.TimeDigitalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import solterex.watchface.SolterexWatchFace;

/**
 * Host builds the service, the face and the renderer in each test's own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class SolterexWatchFaceServiceTest {
    /** Without its background (webp needs native graphics) the face stays in its preview. */
    @Test
    public void theStartedFaceDrawsTheClockAndTheChosenComplications() throws Exception {
        FaceExample.Host host = new FaceExample.Host(360);
        StringBuilder texts = new StringBuilder();
        // Records each text drawn on a path, in draw order with ";" after each, instead of drawing
        // it.
        Canvas canvas = new Canvas(host.surface.bitmap) {
            @Override
            public void drawTextOnPath(String text, Path path, float x, float y, Paint paint) {
                texts.append(text).append(';');
            }
        };
        host.renderer.render(canvas, host.surface.getSurfaceFrame(), ZonedDateTime.now(), null);
        // Four texts on paths, in the order the face draws them.
        assertEquals("75%;6,500;72;10:00 AM Meeting;", texts.toString());
        assertTrue(((SolterexWatchFace) host.renderer.watchFace).clockLayer instanceof TimeDigitalItem);
        // The shadow canvas logs each draw; the check looks for an image 42 wide and 81 high in
        // that log.
        assertTrue(Shadows.shadowOf(canvas).getDescription().contains("height=81 and width=42"));
    }

    /** The host's slot 501 sits on the line beside the corners and moves with the clock type. */
    @Test
    public void aTapOnTheLineReachesItsContentWhereTheClockTypePutsIt() throws Exception {
        FaceExample.Host host = new FaceExample.Host(360);
        SolterexWatchFace face = (SolterexWatchFace) host.renderer.watchFace;
        // Puts the battery content on the line.
        face.onSamplerEntry("complication-line", "line_battery");
        // Same form as Host.tap's "started " part: the intent as toUri(0) prints it.
        String battery = "started #Intent;action=com.samsung.android.watch.ACTION_BATTERY;launchFlags=0x10000000;package=com.samsung.android.batterysavingsettings;end";
        // On the 360 px surface, (180,294) is the line below the middle and (96,294) the slot left
        // of it, which starts nothing.
        assertEquals("slot 501, " + battery, host.tap(180, 294));
        assertEquals("slot 103", host.tap(96, 294));
        face.onSamplerEntry("clocktype", "Clock_top");
        // With the clock at the top, the line moves up to y 66, and its old place now reaches the
        // face.
        assertEquals("slot 501, " + battery, host.tap(180, 66));
        assertEquals("face", host.tap(180, 294));
    }

    /** The config screen's preview face ends when the screen closes; the running face's models keep working. */
    @Test
    public void theRunningFaceKeepsTickingAfterTheConfigScreenCloses() throws Exception {
        SolterexWatchFace face = (SolterexWatchFace) new FaceExample.Host(360).renderer.watchFace;
        TimeDigitalItem clock = (TimeDigitalItem) face.clockLayer;
        // The config activity goes from setup straight to destroy, ending its preview face.
        Robolectric.buildActivity(SolterexWatchFaceConfigActivity.class).setup().destroy();
        // At 10:09 the minute digits are tens 0 and units 9. At 10:10 they become tens 1 and units
        // 0, which shows the clock still updates.
        face.requestTick(LocalDateTime.of(2026, 12, 16, 10, 9).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertEquals(9, clock.minuteUnits);
        face.requestTick(LocalDateTime.of(2026, 12, 16, 10, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        assertEquals(1, clock.minuteTens);
        assertEquals(0, clock.minuteUnits);
    }

    /** An edit on the watch: once the config screen closes, the running face of that instance shows it and the companion helper hears of it. */
    @Test
    public void aClockTypeChosenOnTheConfigScreenIsWhatTheRunningFaceShows() throws Exception {
        FaceExample.Host host = new FaceExample.Host(360);
        SolterexWatchFace face = (SolterexWatchFace) host.renderer.watchFace;
        // the host gives the running face the instance the editor session edits
        host.state.instanceId.setValue("defaultInstance");
        ActivityController<SolterexWatchFaceConfigActivity> screen = Robolectric.buildActivity(SolterexWatchFaceConfigActivity.class).setup();
        screen.get().configView.changeCandidate(4);
        // While the screen is open, the change stays in the editor and the running face keeps
        // Clock_bottom.
        assertEquals("Clock_bottom", face.getSettingValue("clocktype"));
        screen.destroy();
        // Gives the posted work a second to run after the screen closes.
        FaceExample.idle(Duration.ofSeconds(1));
        assertEquals("Clock_analog", face.getSettingValue("clocktype"));
        assertTrue(face.clockLayer instanceof FreshWiseTimeAnalogItem);
        // The companion helper hears of the edit through a started service whose message id and
        // result XML are checked.
        Intent saved = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("watchface_modify_saved_request", saved.getStringExtra("msgId"));
        assertTrue(saved.getStringExtra("resultXml").contains("value=\"Clock_analog\""));
    }
}
