/*
 * Draws an arc graph from Options on each frame. The track spans the full sweep in the base
 * colour. The fill types then add the active arc over the clamped value's share of the sweep,
 * while DOT adds a filled dot at that point. Angles are in degrees as Canvas.drawArc takes them,
 * clockwise from three o'clock.
 */
package com.samsung.android.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * An arc graph: the base track over the whole sweep and the active part over value (0..1) of it.
 * DOT draws the track and a dot at the value instead of an active arc.
 */
public class CurvedGraphWidget extends FaceWidget {
    public enum GraphType { NORMAL_FILL, NORMAL_FILL_W_BUTTCAP, DASH_FILL, DOT }

    public static class DotShadowOption {
        public float radius;
        public float dx;
        public float dy;
        public int color;
    }

    public static class Options {
        public GraphType graphType = GraphType.NORMAL_FILL;
        public Point center = new Point();
        public float radius;
        public float startAngle;
        public float sweepAngle;
        public float width;
        public float dotRadius;
        /**
         * Only the first colour of each array is drawn.
         */
        public int[] activeColor = { 0xFFFFFFFF };
        public int[] baseColor = { 0x40FFFFFF };
        public DotShadowOption dotShadowOption;
    }

    public Options options = new Options();
    public float value;

    public void setOptions(Options options) {
        this.options = options;
        invalidate();
    }

    public void setValue(float value) {
        // Clamped to 0..1, so 1.4 draws a full arc and -0.2 an empty one.
        this.value = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Options o = options;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(o.width);
        // Butt caps keep the dash and butt-cap ends flush; the other types use round ends.
        paint.setStrokeCap(o.graphType == GraphType.NORMAL_FILL_W_BUTTCAP || o.graphType == GraphType.DASH_FILL
                ? Paint.Cap.BUTT : Paint.Cap.ROUND);
        if (o.graphType == GraphType.DASH_FILL) {
            // The dash, 4 on and 4 off, applies to the track and the active arc alike.
            paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
        }
        RectF oval = new RectF(o.center.x - o.radius, o.center.y - o.radius, o.center.x + o.radius, o.center.y + o.radius);
        paint.setColor(o.baseColor[0]);
        canvas.drawArc(oval, o.startAngle, o.sweepAngle, false, paint);
        paint.setColor(o.activeColor[0]);
        if (o.graphType != GraphType.DOT) {
            // Skipped at zero, so an empty value draws only the track.
            if (value > 0f) {
                canvas.drawArc(oval, o.startAngle, o.sweepAngle * value, false, paint);
            }
            return;
        }
        // The dot sits on the circle: start -90, sweep 180 and value 0.5 give angle 0, the point
        // (center.x + radius, center.y).
        double angle = Math.toRadians(o.startAngle + o.sweepAngle * value);
        paint.setStyle(Paint.Style.FILL);
        DotShadowOption s = o.dotShadowOption;
        if (s != null) {
            // The shadow is set only on the dot's paint, after the arcs are drawn.
            paint.setShadowLayer(s.radius, s.dx, s.dy, s.color);
        }
        canvas.drawCircle((float) (o.center.x + o.radius * Math.cos(angle)), (float) (o.center.y + o.radius * Math.sin(angle)), o.dotRadius, paint);
    }
}
