/*
 * Gathers an always-on layout piece by piece: callers set a background, the hour and minute digits
 * and any number of layers, then build passes them to a WatchFaceLayout. Anything left unset
 * reaches the layout as null. build copies the layer list, so layers added afterwards do not
 * change layouts already built.
 */
package app.offload.layout.core.api.builder;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.offload.layout.core.api.WatchFaceLayout;
import app.offload.layout.core.api.resource.CharImageResolver;

import java.util.ArrayList;

/** Collects the parts of an always-on layout; the background is copied, so its bitmap may be reused. */
public class LayoutBuilder {
    public Bitmap background;
    public WatchFaceLayout.Digits hourDigits;
    public WatchFaceLayout.Digits minuteDigits;
    public final ArrayList<WatchFaceLayout.Layer> layers = new ArrayList<>();

    public void setBackground(Bitmap bitmap) {
        // The copy is always ARGB_8888 and immutable, whatever config the passed bitmap has.
        background = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void addLayer(WatchFaceLayout.Layer layer) {
        layers.add(layer);
    }

    public void setHourDigits(boolean zeroPadded, CharImageResolver resolver, int x, int y, Paint paint) {
        hourDigits = new WatchFaceLayout.Digits(zeroPadded, resolver, x, y, paint);
    }

    public void setMinuteDigits(boolean zeroPadded, CharImageResolver resolver, int x, int y, Paint paint) {
        minuteDigits = new WatchFaceLayout.Digits(zeroPadded, resolver, x, y, paint);
    }

    public WatchFaceLayout build() {
        return new WatchFaceLayout(background, hourDigits, minuteDigits, new ArrayList<>(layers));
    }
}
