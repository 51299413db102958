package app.device;

public final class MathUtils {
    private MathUtils() {
    }

    /** Holds value within [min, max]. */
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}
