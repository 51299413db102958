// Stand-in for the watch face host library's complication slot bounds (fractions of the screen).
package androidx.wear.watchface.complications;

import android.graphics.RectF;

public class ComplicationSlotBounds {
    public final RectF bounds;

    public ComplicationSlotBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
