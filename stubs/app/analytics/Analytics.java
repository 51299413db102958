package app.analytics;

import app.log.Logger;
import app.mode.ComplicationMode;

/**
 * Stand-in for the outside analytics service, which is not rebuilt here: every event and property
 * the face reports is written to the log instead of being sent.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void init(String appId, ComplicationMode mode) {
        Logger.info(TAG, "init " + appId + " " + mode);
    }

    public static void logEvent(String eventId, String screenId) {
        Logger.info(TAG, "event " + eventId + " " + screenId);
    }

    public static void logEvent(String eventId, String screenId, String detail, ComplicationMode mode) {
        Logger.info(TAG, "event " + eventId + " " + screenId + " " + detail + " " + mode);
    }

    public static void setProperty(String key, String value) {
        Logger.info(TAG, "property " + key + "=" + value);
    }

    public static void sendProperty(String key, String value, ComplicationMode mode) {
        Logger.info(TAG, "property " + key + "=" + value + " " + mode);
    }
}
