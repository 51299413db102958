package app.offload.layout.core.api;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.offload.layout.core.api.resource.CharImageResolver;

import java.util.List;

/**
 * What the always-on display shows by itself: a background, and over it digit fields and layers
 * that it moves with the time (hands turn about their pivot, digits follow the hour and minute).
 */
public class WatchFaceLayout {
    public enum LayerType { HOUR_HAND, MINUTE_HAND, HOUR_12_DIGITS }

    /** Digits drawn from a resolver with their top left at (x, y). */
    public static class Digits {
        public final boolean zeroPadded;
        public final CharImageResolver resolver;
        public final int x;
        public final int y;
        public final Paint paint;

        public Digits(boolean zeroPadded, CharImageResolver resolver, int x, int y, Paint paint) {
            this.zeroPadded = zeroPadded;
            this.resolver = resolver;
            this.x = x;
            this.y = y;
            this.paint = paint;
        }
    }

    /** An image turning about (pivotX, pivotY), its own coordinates, placed at (x, y); or 12-hour digits. */
    public static class Layer {
        public final LayerType type;
        public final Bitmap image;
        public final Digits digits;
        public final float x;
        public final float y;
        public final float pivotX;
        public final float pivotY;

        public Layer(LayerType type, Bitmap image, Digits digits, float x, float y, float pivotX, float pivotY) {
            this.type = type;
            this.image = image;
            this.digits = digits;
            this.x = x;
            this.y = y;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }
    }

    public final Bitmap background;
    public final Digits hourDigits;
    public final Digits minuteDigits;
    public final List<Layer> layers;

    public WatchFaceLayout(Bitmap background, Digits hourDigits, Digits minuteDigits, List<Layer> layers) {
        this.background = background;
        this.hourDigits = hourDigits;
        this.minuteDigits = minuteDigits;
        this.layers = layers;
    }
}
