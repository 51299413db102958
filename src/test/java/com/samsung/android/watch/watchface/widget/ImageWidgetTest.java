package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageWidgetTest {
    @Test
    public void handTurnsAboutItsPivotInItsTintColour() {
        Bitmap bar = Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888);
        bar.eraseColor(Color.WHITE);
        ImageWidget hand = new ImageWidget();
        hand.setGeometry(45, 10, 10, 40);
        hand.setImage(bar);
        hand.setPivot(5, 40);
        hand.setColor(Color.RED);
        hand.setOrientation(90);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        hand.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(75, 50));
        assertEquals(0, bitmap.getPixel(50, 25));
    }
}
