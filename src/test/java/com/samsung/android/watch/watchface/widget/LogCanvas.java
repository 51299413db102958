/*
 * A Canvas that records drawing as one string that tests can compare. Moves and turns are folded
 * into its own matrix. Bitmaps are logged as their destination rectangle mapped through that
 * matrix, together with the colour of their colour filter. Arcs, circles and text on a path are
 * logged by their parameters and paint colour, without the matrix. Each entry ends with ';' and
 * entries are appended in call order.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

/** Logs what is drawn where, keeping the moves and turns a legacy canvas drops. */
class LogCanvas extends Canvas {
    final Matrix matrix = new Matrix();
    String log = "";

    @Override
    public void translate(float dx, float dy) {
        // Pre-concatenation applies the new move before the earlier ones, as a canvas does, so
        // later calls work in the local coordinates set up so far.
        matrix.preTranslate(dx, dy);
    }

    @Override
    public void rotate(float degrees) {
        matrix.preRotate(degrees);
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        // Maps dst in place into canvas coordinates, which changes the caller's rectangle.
        matrix.mapRect(dst);
        // The paint must carry a PorterDuffColorFilter for this cast; the logged colour is that
        // filter's colour.
        log += dst.toShortString() + " " + Integer.toHexString(((PorterDuffColorFilter) paint.getColorFilter()).getColor()) + ";";
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        // Integer rectangles go through the float overload, so they are mapped and logged the same
        // way.
        drawBitmap(bitmap, src, new RectF(dst), paint);
    }

    @Override
    public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
        // Only the angles and colour are logged; the oval and the matrix play no part.
        log += "arc " + start + " " + sweep + " " + Integer.toHexString(paint.getColor()) + ";";
    }

    @Override
    public void drawCircle(float x, float y, float radius, Paint paint) {
        log += "dot " + x + "," + y + " " + radius + " " + Integer.toHexString(paint.getColor()) + ";";
    }

    @Override
    public void drawTextOnPath(String text, Path path, float x, float y, Paint paint) {
        // x is the offset along the path, rounded so that tests can compare it with a whole
        // number.
        log += text + " at " + Math.round(x) + ";";
    }
}
