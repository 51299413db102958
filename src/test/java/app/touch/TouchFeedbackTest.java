/*
 * Checks that TouchFeedback draws a rounded-rectangle flash over the whole area of the widget it
 * is given. Before play() the flash is drawn fully transparent, and after play() it is drawn with
 * some alpha. flashAlpha draws the widget onto a canvas that records the paint alpha of each
 * drawRoundRect and checks that rectangle's size.
 */
package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchFeedbackTest {
    @Test
    public void playFlashesOverTheWidgetArea() {
        FaceWidget widget = new FaceWidget();
        // The 40 x 20 geometry here is the exact size that flashAlpha requires of the flash
        // rectangle.
        widget.setGeometry(0, 0, 40, 20);
        TouchFeedback feedback = new TouchFeedback(widget, 4f);
        assertEquals(0, flashAlpha(widget));
        feedback.play();
        assertTrue(flashAlpha(widget) > 0);
    }

    /** The alpha of the flash drawn over the widget's 40 x 20 area. */
    private static int flashAlpha(FaceWidget widget) {
        // Stays -1 if no rounded rectangle is drawn, so the first assertEquals(0, ...) then fails.
        int[] alpha = {-1};
        widget.draw(new Canvas(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(float l, float t, float r, float b, float rx, float ry, Paint paint) {
                // A zero delta demands the flash span exactly the widget's width and height.
                assertEquals(40f, r - l, 0f);
                assertEquals(20f, b - t, 0f);
                // When several rounded rectangles are drawn, the last one's alpha is returned.
                alpha[0] = paint.getAlpha();
            }
        });
        return alpha[0];
    }
}
