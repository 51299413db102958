package app.widget.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.FaceWidget;

/**
 * Tap feedback on a widget: overlay is a widget added over the widget's area that draws the
 * feedback; subclasses that work through the widget itself take the overlay away.
 */
public abstract class WidgetFeedbackBase {
    public final FaceWidget widget;
    public final FaceWidget overlay = new FaceWidget("feedback") {
        @Override
        public void onDraw(Canvas canvas) {
            drawFeedback(canvas);
        }
    };

    public WidgetFeedbackBase(FaceWidget widget) {
        this.widget = widget;
        Rect area = widget.getGeometry();
        overlay.setGeometry(0, 0, area.width(), area.height());
        widget.add(overlay);
    }

    public abstract void drawFeedback(Canvas canvas);
}
