package app.render;

import android.graphics.Bitmap;

/**
 * An icon inside render data: it takes width x height of the line, and its bitmap is drawn
 * innerSize high, centred there, keeping its aspect ratio.
 */
public class IconElement {
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final int innerSize;

    public IconElement(Bitmap bitmap, int width, int height, int innerSize) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.innerSize = innerSize;
    }
}
