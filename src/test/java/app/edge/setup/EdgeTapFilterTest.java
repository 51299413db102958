package app.edge.setup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import app.watchface.complication.Corner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the native graphics runtime has no Linux Arm build
public class EdgeTapFilterTest {
    private final Rect screen = new Rect(0, 0, 360, 360);

    @Test
    public void takesOnlyTapsInItsCornersRingOutsideTheBand() {
        EdgeTapFilter topLeft = new EdgeTapFilter(Corner.TOP_LEFT);
        assertTrue(topLeft.hitTest(null, screen, 40, 100));
        assertFalse(topLeft.hitTest(null, screen, 150, 150)); // inside the inner radius
        assertFalse(topLeft.hitTest(null, screen, 100, 10)); // in the ring, but within the central band
        assertFalse(topLeft.hitTest(null, screen, 320, 100)); // another corner
        assertTrue(new EdgeTapFilter(Corner.BOTTOM_RIGHT).hitTest(null, screen, 320, 260));
    }
}
