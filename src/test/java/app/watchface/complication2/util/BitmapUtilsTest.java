/*
 * Checks, through Robolectric's drawing description, that tintWithOverlay copies the 2 x 1 icon,
 * draws it through a PorterDuff colour filter, and then draws the 4 x 2 overlay on top, scaled
 * into the icon's 2 x 1 area.
 */
package app.watchface.complication2.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {
    @Test
    public void tintFiltersTheIconAndOverlayGoesOnTop() {
        Bitmap icon = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        Bitmap shadow = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // Naming the overlay makes its draw recognisable in the result's description.
        shadowOf(shadow).setDescription("shadow");
        assertEquals("Bitmap (2 x 1)\nBitmap (2 x 1) with PorterDuffColorFilter\nshadow at (0,0) with height=1 and width=2",
                shadowOf(BitmapUtils.tintWithOverlay(icon, Color.BLUE, shadow)).getDescription());
    }
}
