/*
 * Checks that an ImageWidget draws its bitmap over its own rectangle, turned about its pivot and
 * tinted with its colour, by reading the mapped rectangle and the filter colour from a LogCanvas.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageWidgetTest {
    @Test
    public void handTurnsAboutItsPivotInItsTintColour() {
        ImageWidget hand = new ImageWidget();
        hand.setGeometry(45, 10, 10, 40);
        hand.setImage(Bitmap.createBitmap(1, 4, Bitmap.Config.ARGB_8888));
        hand.setPivot(5, 40);
        hand.setColor(Color.RED);
        hand.setOrientation(90);
        LogCanvas canvas = new LogCanvas();
        hand.draw(canvas);
        // The pivot (5,40) is measured from the widget's corner (45,10), which gives (50,50).
        // Turning the 45..55 × 10..50 rectangle by 90° about that point gives 50..90 × 45..55,
        // tinted red.
        assertEquals("[50.0,45.0][90.0,55.0] ffff0000;", canvas.log);
    }
}
