// Stand-in for the watch face host library's complication tap filter.
package c.b0.e;

import android.graphics.Rect;

public interface s {
    boolean a(o slot, Rect screenBounds, int x, int y);
}
