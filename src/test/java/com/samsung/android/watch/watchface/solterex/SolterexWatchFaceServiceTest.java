package com.samsung.android.watch.watchface.solterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.watchface.analog.TimeDigitalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.ZonedDateTime;

import solterex.watchface.SolterexWatchFace;

@RunWith(RobolectricTestRunner.class)
public class SolterexWatchFaceServiceTest {
    /** Without its background (webp needs native graphics) the face stays in its preview. */
    @Test
    public void theStartedFaceDrawsTheClockAndTheChosenComplications() throws Exception {
        FaceExample.Host host = new FaceExample.Host(360);
        StringBuilder texts = new StringBuilder();
        Canvas canvas = new Canvas(host.surface.bitmap) {
            @Override
            public void drawTextOnPath(String text, Path path, float x, float y, Paint paint) {
                texts.append(text).append(';');
            }
        };
        host.renderer.L(canvas, host.surface.getSurfaceFrame(), ZonedDateTime.now(), null);
        assertEquals("75%;6,500;72;10:00 AM Meeting;", texts.toString());
        assertTrue(((SolterexWatchFace) host.renderer.watchFace).clockLayer instanceof TimeDigitalItem);
        assertTrue(Shadows.shadowOf(canvas).getDescription().contains("height=81 and width=42"));
    }

    /** The host's slot 501 sits on the line beside the corners and moves with the clock type. */
    @Test
    public void aTapOnTheLineReachesItsContentWhereTheClockTypePutsIt() throws Exception {
        FaceExample.Host host = new FaceExample.Host(360);
        SolterexWatchFace face = (SolterexWatchFace) host.renderer.watchFace;
        face.onSamplerEntry("complication-line", "line_battery");
        String battery = "started #Intent;action=com.samsung.android.watch.ACTION_BATTERY;launchFlags=0x10000000;package=com.samsung.android.batterysavingsettings;end";
        assertEquals("slot 501, " + battery, host.tap(180, 294));
        assertEquals("slot 103", host.tap(96, 294));
        face.onSamplerEntry("clocktype", "Clock_top");
        assertEquals("slot 501, " + battery, host.tap(180, 66));
        assertEquals("face", host.tap(180, 294));
    }
}
