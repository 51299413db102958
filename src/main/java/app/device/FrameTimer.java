package app.device;

import android.os.SystemClock;

/**
 * Keeps when the face last became visible, so its first frame can be timed from there.
 */
public final class FrameTimer {
    public static long visibleSinceMillis;

    private FrameTimer() {
    }

    public static void onVisible() {
        visibleSinceMillis = SystemClock.uptimeMillis();
    }
}
