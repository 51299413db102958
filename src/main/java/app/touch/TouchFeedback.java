/*
 * Draws a press highlight over a face widget. play starts the animator, which steps the white
 * paint's alpha from 0x60 down to 0, and every step invalidates the overlay so that drawFeedback
 * repaints the rounded rectangle at the new alpha. The rectangle spans the overlay's geometry from
 * its own origin, and until the first play the paint is fully transparent.
 */
package app.touch;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.widget.base.WidgetFeedbackBase;

/**
 * The pressed-state flash: a white rounded rectangle over the widget that fades out in 300 ms.
 */
public class TouchFeedback extends WidgetFeedbackBase {
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator flash = ValueAnimator.ofInt(0x60, 0);

    public TouchFeedback(FaceWidget widget, float radius) {
        super(widget);
        this.radius = radius;
        paint.setColor(Color.WHITE);
        paint.setAlpha(0);
        flash.setDuration(300);
        flash.addUpdateListener(animation -> {
            paint.setAlpha((int) animation.getAnimatedValue());
            overlay.invalidate();
        });
    }

    public void play() {
        flash.start();
    }

    @Override
    public void drawFeedback(Canvas canvas) {
        Rect area = overlay.getGeometry();
        canvas.drawRoundRect(0, 0, area.width(), area.height(), radius, radius, paint);
    }
}
