/*
 * Paints the widget's whole width-by-height area with one Paint, and every colour change through
 * setColor also requests a redraw with invalidate.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Fills its geometry with one colour. */
public class FillColorWidget extends FaceWidget {
    public final Paint paint = new Paint();

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, geometry.width(), geometry.height(), paint);
    }
}
