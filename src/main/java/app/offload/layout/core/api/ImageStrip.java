/*
 * Cuts one frame out of the strip on each call. A frame is the bitmap's width, or its height when
 * stacked, divided evenly by frames.
 */
package app.offload.layout.core.api;

import android.graphics.Bitmap;

/** One bitmap holding equal frames side by side (or stacked when not horizontal). */
public class ImageStrip {
    public final Bitmap bitmap;
    public final int frames;
    public final boolean horizontal;

    public ImageStrip(Bitmap bitmap, int frames, boolean horizontal) {
        this.bitmap = bitmap;
        this.frames = frames;
        this.horizontal = horizontal;
    }

    public Bitmap getFrame(int index) {
        // Integer division drops leftover pixels: a 100-wide strip of 3 horizontal frames gives
        // 33-wide frames, and index 1 starts at x 33.
        int w = horizontal ? bitmap.getWidth() / frames : bitmap.getWidth();
        int h = horizontal ? bitmap.getHeight() : bitmap.getHeight() / frames;
        return Bitmap.createBitmap(bitmap, horizontal ? index * w : 0, horizontal ? 0 : index * h, w, h);
    }
}
