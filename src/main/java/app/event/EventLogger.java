package app.event;

import android.content.Context;

import app.log.Logger;

/**
 * Logs a tap on a complication of a given type. NONE stands for no type and logs nothing.
 */
public final class EventLogger {
    private static final String TAG = "EventLogger";

    private EventLogger() {
    }

    public static void log(Context context, ComplicationEvents.EventType type) {
        if (type != ComplicationEvents.EventType.NONE) {
            Logger.info(TAG, "tap " + type.name() + " in " + context.getPackageName());
        }
    }
}
