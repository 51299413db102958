/*
 * Pairs a typeface with a text size in pixels for node paints; the family constructor asks the
 * platform for that family in normal style.
 */
package app.render;

import android.graphics.Typeface;

/** A typeface and a text size. */
public class FontStyle {
    public final Typeface typeface;
    public final float size;

    public FontStyle(String family, float size) {
        this(Typeface.create(family, Typeface.NORMAL), size);
    }

    public FontStyle(Typeface typeface, float size) {
        this.typeface = typeface;
        this.size = size;
    }

    public Typeface toTypeface() {
        return typeface;
    }
}
