package app.device;

import c.b0.e.p0;

/**
 * Reads the host's watch state; an unset value counts as false.
 */
public final class WatchStateHelper {
    private WatchStateHelper() {
    }

    public static boolean isHeadless(p0 state) {
        return state.h();
    }

    public static boolean isAmbient(p0 state) {
        return Boolean.TRUE.equals(state.f().getValue());
    }

    public static boolean isVisible(p0 state) {
        return Boolean.TRUE.equals(state.i().getValue());
    }

    /** Asked while the renderer still counts the face as hidden: true once the state says visible. */
    public static boolean isFirstRenderAfterVisible(p0 state) {
        return isVisible(state);
    }

    /** A headless instance renders on request only, so it never ticks. */
    public static boolean isTickSuppressed(p0 state) {
        return isHeadless(state);
    }
}
