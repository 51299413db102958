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
public class CurvedGraphWidgetTest {
    /** Colour on the half circle from 3 o'clock (0) clockwise to 9 o'clock (180), at the given degrees. */
    static int[] colorsAt(CurvedGraphWidget.GraphType type, float value, int... degrees) {
        CurvedGraphWidget graph = new CurvedGraphWidget();
        CurvedGraphWidget.Options options = new CurvedGraphWidget.Options();
        options.graphType = type;
        options.center.set(50, 50);
        options.radius = 40;
        options.sweepAngle = 180;
        options.width = 8;
        options.dotRadius = 6;
        options.activeColor = new int[] { Color.RED };
        options.baseColor = new int[] { Color.BLUE };
        graph.setOptions(options);
        graph.setValue(value);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        int[] colors = new int[degrees.length];
        for (int i = 0; i < degrees.length; i++) {
            double a = Math.toRadians(degrees[i]);
            colors[i] = bitmap.getPixel((int) Math.round(50 + 40 * Math.cos(a)), (int) Math.round(50 + 40 * Math.sin(a)));
        }
        return colors;
    }

    @Test
    public void fillCoversTheValuesShareOfTheSweep() {
        int[] c = colorsAt(CurvedGraphWidget.GraphType.NORMAL_FILL, 0.5f, 45, 135, 270);
        assertEquals(Color.RED, c[0]);
        assertEquals(Color.BLUE, c[1]);
        assertEquals(0, c[2]);
        assertEquals(Color.BLUE, colorsAt(CurvedGraphWidget.GraphType.NORMAL_FILL, 0f, 45)[0]);
        assertEquals(Color.RED, colorsAt(CurvedGraphWidget.GraphType.NORMAL_FILL, 3f, 175)[0]);
    }

    @Test
    public void dotSitsAtTheValueOnTheTrack() {
        int[] c = colorsAt(CurvedGraphWidget.GraphType.DOT, 0.5f, 90, 45);
        assertEquals(Color.RED, c[0]);
        assertEquals(Color.BLUE, c[1]);
    }
}
