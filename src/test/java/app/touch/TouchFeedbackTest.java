package app.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchFeedbackTest {
    @Test
    public void playFlashesOverTheWidgetArea() {
        FaceWidget widget = new FaceWidget();
        widget.setGeometry(0, 0, 40, 20);
        TouchFeedback feedback = new TouchFeedback(widget, 4f);
        assertEquals(0, Color.alpha(draw(widget).getPixel(20, 10)));
        feedback.play();
        assertTrue(Color.alpha(draw(widget).getPixel(20, 10)) > 0);
    }

    private static Bitmap draw(FaceWidget widget) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        return bitmap;
    }
}
