// Stand-in for the watch face host library's content description label (screen reader text).
package c.b0.e;

import android.graphics.Rect;

public class t {
    public final CharSequence text;
    public final Rect bounds;

    public t(CharSequence text, Rect bounds) {
        this.text = text;
        this.bounds = bounds;
    }
}
