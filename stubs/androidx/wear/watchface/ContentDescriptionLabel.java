// Stand-in for the watch face host library's content description label (screen reader text).
package androidx.wear.watchface;

import android.graphics.Rect;

public class ContentDescriptionLabel {
    public final CharSequence text;
    public final Rect bounds;

    public ContentDescriptionLabel(CharSequence text, Rect bounds) {
        this.text = text;
        this.bounds = bounds;
    }
}
