/*
 * Hands the view's size and drawing to whichever watch face is set; without one, the view draws
 * nothing and size changes are dropped.
 */
package com.samsung.android.watch.watchface;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import app.drawable.WatchfaceBase;

/** Draws a watch face, scaled to the view's size. */
public class WatchfaceView extends View {
    private WatchfaceBase watchface;

    public WatchfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWatchface(WatchfaceBase watchface) {
        this.watchface = watchface;
        // Schedules a redraw, so a newly set face shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (watchface != null) {
            watchface.onSizeChanged(new Size(w, h));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (watchface != null) {
            watchface.draw(canvas);
        }
    }
}
