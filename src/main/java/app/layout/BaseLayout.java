package app.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import app.mode.ComplicationMode;
import app.offload.layout.core.api.WatchFaceLayout;
import app.offload.layout.core.api.WatchFaceLayoutSender;
import app.offload.layout.core.api.resource.CharImageResolver;

/**
 * Base of a layout sent to the always-on display. Only a live (NORMAL) face with a screen size
 * sends, from start() until release(). The bitmap the face is drawn into is screen sized.
 */
public abstract class BaseLayout {
    /** The face that draws the background; asked to send the layout again. */
    public interface LayoutConfig {
        void onReleaseAmbient();
    }

    protected final Context context;
    protected final ComplicationMode mode;
    protected final LayoutConfig config;
    protected final int width;
    protected final int height;
    protected WatchFaceLayoutSender layoutSender;
    protected boolean enabled;
    public Bitmap bitmap;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable refresh = this::refresh;

    public BaseLayout(Context context, ComplicationMode mode, LayoutConfig config) {
        this.context = context;
        this.mode = mode;
        this.config = config;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public boolean hasValidSize() {
        return width > 0 && height > 0;
    }

    public void start() {
        enabled = mode == ComplicationMode.NORMAL && hasValidSize() && layoutSender != null;
    }

    /** The main display is back: no refresh is owed until the next layout is sent. */
    public void stop() {
        handler.removeCallbacks(refresh);
    }

    public void release() {
        stop();
        enabled = false;
        bitmap = null;
    }

    /** @return the cleared screen-sized bitmap to draw the face into, null without a size */
    public Bitmap getBitmap() {
        if (!hasValidSize()) {
            return null;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        return bitmap;
    }

    /** The background was handed on: the bitmap is dropped until the next drawing. */
    public void refreshOverlay() {
        bitmap = null;
    }

    /** The background holds the face as it was (date, complications): it is sent again each minute. */
    public void refreshTicks() {
        handler.removeCallbacks(refresh);
        handler.postAtTime(refresh, SystemClock.uptimeMillis() + 60000 - System.currentTimeMillis() % 60000);
    }

    public void refresh() {
        if (enabled) {
            config.onReleaseAmbient();
        }
    }

    public WatchFaceLayout.Layer createHourHandLayer(Bitmap hand, float halfLength, float halfWidth, float centerX, float centerY) {
        return handLayer(WatchFaceLayout.LayerType.HOUR_HAND, hand, halfLength, halfWidth, centerX, centerY);
    }

    public WatchFaceLayout.Layer createMinuteHandLayer(Bitmap hand, float halfLength, float halfWidth, float centerX, float centerY) {
        return handLayer(WatchFaceLayout.LayerType.MINUTE_HAND, hand, halfLength, halfWidth, centerX, centerY);
    }

    public WatchFaceLayout.Layer createAmPmLayer(CharImageResolver resolver, int x, int y) {
        return new WatchFaceLayout.Layer(WatchFaceLayout.LayerType.HOUR_12_DIGITS, null,
                new WatchFaceLayout.Digits(false, resolver, x, y, null), x, y, 0, 0);
    }

    /** The hand's centre sits on (centerX, centerY) and it turns about that centre. */
    public final WatchFaceLayout.Layer handLayer(WatchFaceLayout.LayerType type, Bitmap hand, float halfLength,
                                                 float halfWidth, float centerX, float centerY) {
        return new WatchFaceLayout.Layer(type, hand, null, centerX - halfLength, centerY - halfWidth, halfLength, halfWidth);
    }
}
