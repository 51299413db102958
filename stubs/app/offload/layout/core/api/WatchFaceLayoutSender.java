package app.offload.layout.core.api;

import android.content.Context;

/**
 * Stand-in for the device's always-on display link, which is not rebuilt here: it keeps the last
 * layout it was sent, so a run can read what the display would show.
 */
public final class WatchFaceLayoutSender {
    private static final WatchFaceLayoutSender INSTANCE = new WatchFaceLayoutSender();
    private WatchFaceLayout lastLayout;

    public static WatchFaceLayoutSender getInstance() {
        return INSTANCE;
    }

    public void sendLayout(Context context, WatchFaceLayout layout) {
        lastLayout = layout;
    }

    public WatchFaceLayout getLastLayout() {
        return lastLayout;
    }
}
