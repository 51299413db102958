/*
 * Checks what a CurvedGraphWidget draws for a filled graph and for a dot graph, by comparing the
 * log of a LogCanvas. The helper builds a track centred at (50,50) with radius 40, starting at
 * -90° and sweeping 180°, with a blue base and a red active colour. The expected strings show the
 * blue base arc drawn first over the whole sweep, with the red arc or dot drawn after it.
 */
package com.samsung.android.watch.watchface.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurvedGraphWidgetTest {
    /** What a graph on the half circle from 12 to 6 o'clock draws. */
    static String drawn(CurvedGraphWidget.GraphType type, float value) {
        CurvedGraphWidget graph = new CurvedGraphWidget();
        CurvedGraphWidget.Options options = new CurvedGraphWidget.Options();
        options.graphType = type;
        options.center.set(50, 50);
        options.radius = 40;
        options.startAngle = -90;
        options.sweepAngle = 180;
        options.dotRadius = 6;
        options.activeColor = new int[] { Color.RED };
        options.baseColor = new int[] { Color.BLUE };
        graph.setOptions(options);
        graph.setValue(value);
        LogCanvas canvas = new LogCanvas();
        graph.draw(canvas);
        return canvas.log;
    }

    @Test
    public void fillCoversTheValuesShareOfTheSweep() {
        // Value 0.5 fills half of the sweep: 0.5 × 180 = 90°, drawn from the same -90° start in
        // red (ffff0000) over the blue base (ff0000ff).
        assertEquals("arc -90.0 180.0 ff0000ff;arc -90.0 90.0 ffff0000;", drawn(CurvedGraphWidget.GraphType.NORMAL_FILL, 0.5f));
        // At zero only the base arc appears; no empty active arc is logged.
        assertEquals("arc -90.0 180.0 ff0000ff;", drawn(CurvedGraphWidget.GraphType.NORMAL_FILL, 0f));
        // A value of 3 still gives an active arc of 180°, the full sweep, not 3 × 180.
        assertEquals("arc -90.0 180.0 ff0000ff;arc -90.0 180.0 ffff0000;", drawn(CurvedGraphWidget.GraphType.NORMAL_FILL, 3f));
    }

    @Test
    public void dotSitsAtTheValueOnTheTrack() {
        // Half the sweep from -90° ends at 0°, the 3 o'clock point: x = 50 + 40 = 90 and y stays
        // 50, so the red dot of radius 6 is centred there.
        assertEquals("arc -90.0 180.0 ff0000ff;dot 90.0,50.0 6.0 ffff0000;", drawn(CurvedGraphWidget.GraphType.DOT, 0.5f));
    }
}
