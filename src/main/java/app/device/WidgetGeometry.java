package app.device;

import android.graphics.Path;
import android.graphics.RectF;

public final class WidgetGeometry {
    private WidgetGeometry() {
    }

    /** An arc of the circle around (cx, cy), from startDeg (clockwise from 3 o'clock) over sweepDeg. */
    public static Path createArcPath(float cx, float cy, float radius, float startDeg, float sweepDeg) {
        Path path = new Path();
        path.addArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), startDeg, sweepDeg);
        return path;
    }

    public static Path create(float cx, float cy, float radius, float startDeg, float sweepDeg) {
        return createArcPath(cx, cy, radius, startDeg, sweepDeg);
    }
}
