/*
 * Resizes bitmaps to the single size given at construction.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

/** Scales loaded bitmaps to one size. */
public class ScaledBitmapLoader {
    public final Context context;
    public final Size size;

    public ScaledBitmapLoader(Context context, Size size) {
        this.context = context;
        this.size = size;
    }

    public Bitmap scale(Bitmap bitmap) {
        // Null passes through, and scaling uses filtering and stretches to both dimensions,
        // ignoring aspect ratio.
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
    }
}
