package app.drawable;

import android.content.ComponentName;

import java.util.Locale;

/**
 * Keys of the edge picker's entries: the face's own contents and the system data sources. An own
 * content is reported by the host under its target, a component of this app named by its key.
 */
public final class ComplicationKeys {
    public static final String PACKAGE = "com.samsung.android.watch.watchface.solterex";
    public static final String SYSTEM_PROVIDERS = "com.samsung.android.watch.watchface.complication";

    public enum Type {
        ALTIMETER, CALENDAR, CALL_HISTORY, RECENT_APPS, DATE, DAY_AND_DATE, DAY_OF_WEEK, SYSTEM_STEPS,
        SYSTEM_SUNRISE_SUNSET, SYSTEM_WORLDCLOCK, TIME_AND_DATE, UNREAD_NOTIFICATION_COUNT, WATCH_BATTERY,
        LEGACY_DATE, LEGACY_DAY_AND_DATE, LEGACY_DAY_OF_WEEK, LEGACY_SYSTEM_STEPS, LEGACY_SYSTEM_SUNRISE_SUNSET,
        LEGACY_SYSTEM_WORLDCLOCK, LEGACY_TIME_AND_DATE, LEGACY_UNREAD_NOTIFICATION_COUNT, LEGACY_WATCH_BATTERY,
        ALARMS, BATTERY, BIXBY, BAROMETER, COMPASS, PHONE, MEDIA_CONTROLLER, MESSAGES, REMINDER, BLOOD_OXYGEN,
        BLOOD_PRESSURE, BIA, BREATHE, CIRCUIT_TRAINING, FOOD, CYCLING, DAILY_ACTIVITY, ECG, ELLIPTICAL_TRAINER,
        EXERCISE_BIKE, HEART_RATE, HIKING, OTHER_WORKOUT, RUNNING, RUNNING_COACH, SLEEP, STEPS, STRESS,
        SWIMMING_OUTDOOR, SWIMMING_POOL, TOGETHER, TREADMILL, WALKING, WATER, WEIGHT_MACHINE, WOMENS_HEALTH,
        WORK_OUT, STOPWATCH, TIMER, CHANCE_OF_RAIN, DATE_AND_WEATHER, FEEL_LIKE_TEMP, FINEDUST, ULTRA_FINEDUST,
        SUNRISE_SUNSET, UV_INDEX, WEATHER, WIND, WORLDCLOCK
    }

    public static String getKey(Type type) {
        return type.name().toLowerCase(Locale.ROOT);
    }

    public static ComponentName getTarget(Type type) {
        return new ComponentName(PACKAGE, PACKAGE + ".edge." + getKey(type));
    }

    /** The system data source of that type. */
    public static ComponentName getComponentName(Type type) {
        return new ComponentName(SYSTEM_PROVIDERS, SYSTEM_PROVIDERS + "." + getKey(type));
    }
}
