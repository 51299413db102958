/*
 * Checks that a frame request from the drawable of an AnimatedImageWidget becomes exactly one
 * redraw of the FaceWidget holding it, at the time the frame was asked for. The parent is an
 * anonymous FaceWidget whose invalidate only counts calls in redraws, and time is advanced with
 * Robolectric's main looper.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnimatedImageWidgetTest {
    private int redraws;

    @Test
    public void frameAskedForRedrawsTheWidgetAtItsTime() {
        Application app = RuntimeEnvironment.getApplication();
        FaceWidget face = new FaceWidget() {
            @Override
            public void invalidate() {
                redraws++;
            }
        };
        AnimatedImageWidget widget = new AnimatedImageWidget(app);
        face.add(widget);
        widget.setSource(ImageDecoder.createSource(app.getAssets(), "1x1.png"));
        Drawable drawable = widget.drawable;
        // Reset after adding the widget and setting its source, so any redraw those steps caused
        // is not counted.
        redraws = 0;
        System.gc(); // the drawable holds its callback weakly
        // As an animated image asks for its next frame: a runnable that invalidates it, 250 ms on
        drawable.scheduleSelf(drawable::invalidateSelf, SystemClock.uptimeMillis() + 250);
        // 249 of the 250 ms: one short of the due time, so the runnable must not have run yet.
        ShadowLooper.idleMainLooper(249, TimeUnit.MILLISECONDS);
        assertEquals(0, redraws);
        // The last millisecond reaches the due time; the frame runs once and the parent is
        // invalidated once.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, redraws);
    }
}
