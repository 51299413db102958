package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceWidgetTest {
    static FillColorWidget fill(FaceWidget parent, int color, List<Integer> taps) {
        FillColorWidget w = new FillColorWidget();
        w.setGeometry(10, 10, 20, 20);
        w.setColor(color);
        w.addTapListener((type, x, y, time) -> taps.add(color));
        parent.add(w);
        return w;
    }

    static int pixel(FaceWidget root) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    @Test
    public void laterSiblingsDrawAndTakeTapsOnTopUntilMovedOrHidden() {
        List<Integer> taps = new ArrayList<>();
        FaceWidget root = new FaceWidget();
        FillColorWidget red = fill(root, Color.RED, taps);
        FillColorWidget blue = fill(root, Color.BLUE, taps);
        assertEquals(Color.BLUE, pixel(root));
        assertTrue(root.onTapCommand(2, 15, 15, 0));
        blue.moveBelow(red);
        assertEquals(0, blue.getSiblingOrder());
        assertEquals(Color.RED, pixel(root));
        assertTrue(root.onTapCommand(2, 15, 15, 0));
        red.setVisible(false);
        assertEquals(Color.BLUE, pixel(root));
        assertTrue(root.onTapCommand(2, 15, 15, 0));
        assertFalse(root.onTapCommand(2, 35, 35, 0));
        assertEquals(List.of(Color.BLUE, Color.RED, Color.BLUE), taps);
    }

    @Test
    public void parentIsReadyOnceEveryChildIs() {
        boolean[] loaded = { false };
        FaceWidget child = new FaceWidget() {
            @Override
            public boolean isResourceReady() {
                return loaded[0];
            }
        };
        FaceWidget root = new FaceWidget();
        root.add(child);
        List<FaceWidget> ready = new ArrayList<>();
        root.addResourceReadyListener(ready::add);
        assertFalse(root.isResourceReadyIncludingChildren());
        loaded[0] = true;
        child.onResourceReady();
        assertEquals(List.of(root), ready);
    }
}
