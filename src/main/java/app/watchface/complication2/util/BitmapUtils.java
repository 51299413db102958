package app.watchface.complication2.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/** Tints icons one colour and lays images over each other, into new bitmaps of the base's size. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Paints the image's opaque parts in the colour, keeping its alpha. */
    public static Bitmap tint(Bitmap bitmap, int color) {
        return tintWithOverlay(bitmap, color, null);
    }

    public static Bitmap tintWithOverlay(Bitmap bitmap, int color, Bitmap overlay) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return draw(bitmap, paint, overlay);
    }

    public static Bitmap overlay(Bitmap bitmap, Bitmap overlay) {
        return draw(bitmap, null, overlay);
    }

    public static Bitmap draw(Bitmap bitmap, Paint paint, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (overlay != null) {
            canvas.drawBitmap(overlay, null, new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
        }
        return result;
    }
}
