// Stand-in for the watch face host library's complication slot bounds (fractions of the screen).
package c.b0.e.s0;

import android.graphics.RectF;

public class e_2 {
    public final RectF bounds;

    public e_2(RectF bounds) {
        this.bounds = bounds;
    }
}
