/*
 * setSource decodes an image at the stored target size and ties the drawable to a main-thread
 * handler that schedules its frames and redraws this widget. It then reapplies the stored repeat
 * count and animation callback and reports the widget ready up the tree. Playback waits for start.
 * Settings made before a source take effect when one is decoded.
 */
package com.samsung.android.watch.watchface.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import app.log.Logger;

import java.io.IOException;

/**
 * Plays an animated image (an animated WebP or GIF) decoded from a source, over its size. It is
 * ready once the source is decoded.
 */
public class AnimatedImageWidget extends FaceWidget {
    public final Context context;
    public Drawable drawable;
    public int targetWidth, targetHeight;
    public int repeatCount = AnimatedImageDrawable.REPEAT_INFINITE;
    public Animatable2.AnimationCallback callback;
    /** Held here, as the drawable holds its callback weakly. */
    public Drawable.Callback drawableCallback;

    public AnimatedImageWidget(Context context) {
        this.context = context;
    }

    public void setTargetSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }

    /** Decodes the source at the target size; the widget then redraws on every frame. */
    public void setSource(ImageDecoder.Source source) {
        // The old drawable's animation stops before it is replaced.
        stop();
        try {
            drawable = ImageDecoder.decodeDrawable(source, (decoder, info, src) -> {
                // Runs at the decoder's header step. A zero or negative size on either side keeps
                // the image's own size, so setTargetSize only counts if it is called before
                // setSource.
                if (targetWidth > 0 && targetHeight > 0) {
                    decoder.setTargetSize(targetWidth, targetHeight);
                }
            });
        } catch (IOException e) {
            Logger.error("AnimatedImageWidget", "cannot decode: " + e);
            // The old drawable is dropped as well, so the widget reports not ready and
            // onResourceReady is not raised.
            drawable = null;
            return;
        }
        drawableCallback = new Drawable.Callback() {
            final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void invalidateDrawable(Drawable who) {
                invalidate();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                // The drawable is the token, so unscheduleDrawable removes only this drawable's
                // frame posts; the time is on the uptime clock that both APIs use.
                handler.postAtTime(what, who, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                handler.removeCallbacks(what, who);
            }
        };
        drawable.setCallback(drawableCallback);
        // Settings made before any drawable existed are applied now.
        setRepeatCount(repeatCount);
        setAnimationCallback(callback);
        invalidate();
        onResourceReady();
    }

    /** The number of plays after the first; -1 repeats forever. */
    public void setRepeatCount(int count) {
        repeatCount = count;
        // Other drawables have no repeat count; the value stays stored for the next source.
        if (drawable instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) drawable).setRepeatCount(count);
        }
    }

    public void setAnimationCallback(Animatable2.AnimationCallback callback) {
        if (drawable instanceof Animatable2) {
            // Swaps callbacks on the current drawable; without one, the callback is only kept for
            // setSource to register.
            if (this.callback != null) {
                ((Animatable2) drawable).unregisterAnimationCallback(this.callback);
            }
            if (callback != null) {
                ((Animatable2) drawable).registerAnimationCallback(callback);
            }
        }
        this.callback = callback;
    }

    public void start() {
        if (drawable instanceof Animatable2) {
            ((Animatable2) drawable).start();
        }
    }

    public void stop() {
        if (drawable instanceof Animatable2) {
            ((Animatable2) drawable).stop();
        }
    }

    public boolean isRunning() {
        return drawable instanceof Animatable2 && ((Animatable2) drawable).isRunning();
    }

    @Override
    public boolean isResourceReady() {
        return drawable != null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawable != null) {
            // Bounds are reset each frame in local coordinates, so a resize rescales the image
            // even if it was decoded at another size.
            drawable.setBounds(0, 0, geometry.width(), geometry.height());
            drawable.draw(canvas);
        }
    }
}
