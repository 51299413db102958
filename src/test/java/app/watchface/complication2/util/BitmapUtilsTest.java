package app.watchface.complication2.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Test
    public void tintKeepsTheShapeAndOverlayGoesOnTop() {
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        icon.setPixel(0, 0, Color.YELLOW);
        Bitmap shadow = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        shadow.setPixel(1, 0, Color.BLACK);
        Bitmap tinted = BitmapUtils.tintWithOverlay(icon, Color.BLUE, shadow);
        assertEquals(Color.BLUE, tinted.getPixel(0, 0));
        assertEquals(Color.BLACK, tinted.getPixel(1, 0));
        assertEquals(0, BitmapUtils.tint(icon, Color.BLUE).getPixel(1, 0));
    }
}
