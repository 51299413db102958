package app.device;

import androidx.wear.watchface.WatchState;

/**
 * Reads the host's watch state; an unset value counts as false.
 */
public final class WatchStateHelper {
    private WatchStateHelper() {
    }

    public static boolean isHeadless(WatchState state) {
        return state.isHeadless();
    }

    public static boolean isAmbient(WatchState state) {
        return Boolean.TRUE.equals(state.isAmbient().getValue());
    }

    public static boolean isVisible(WatchState state) {
        return Boolean.TRUE.equals(state.isVisible().getValue());
    }

    /** Asked while the renderer still counts the face as hidden: true once the state says visible. */
    public static boolean isFirstRenderAfterVisible(WatchState state) {
        return isVisible(state);
    }

    /** A headless instance renders on request only, so it never ticks. */
    public static boolean isTickSuppressed(WatchState state) {
        return isHeadless(state);
    }
}
