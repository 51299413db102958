// Stand-in for the watch face host library's complication tap filter.
package androidx.wear.watchface;

import android.graphics.Rect;

public interface ComplicationTapFilter {
    boolean hitTest(ComplicationSlot slot, Rect screenBounds, int x, int y);
}
