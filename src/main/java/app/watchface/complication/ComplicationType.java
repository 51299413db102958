package app.watchface.complication;

/**
 * enum for a complication 
 */
public enum ComplicationType {
    /**
     * None or public
     */
    NONE_OR_PUBLIC,

    /**
     * Alarms composition
     */
    ALARMS,

    /**
     * Battery composition
     */
    BATTERY,

    /**
     * Bixby composition
     */
    BIXBY,

    /**
     * Calendar composition
     */
    CALENDAR,

    /**
     * Altimeter composition
     */
    ALTIMETER,

    /**
     * Barometer composition
     */
    BAROMETER,

    /**
     * Compass composition
     */
    COMPASS,

    /**
     * Day counter composition
     */
    DAY_COUNTER,

    /**
     * Media controller composition
     */
    MEDIA_CONTROLLER,

    /**
     * Messages composition
     */
    MESSAGES,

    /**
     * Monogram composition
     */
    MONOGRAM,

    /**
     * Call history composition
     */
    CALL_HISTORY,

    /**
     * Phone composition
     */
    PHONE,

    /**
     * PPT controller composition
     */
    PPT_CONTROLLER,

    /**
     * Recent apps composition
     */
    RECENT_APPS,

    /**
     * Reminders composition
     */
    REMINDERS,

    /**
     * Blood oxygen composition
     */
    BLOOD_OXYGEN,

    /**
     * Blood pressure composition
     */
    BLOOD_PRESSURE,

    /**
     * Body composition
     */
    BODY_COMPOSITION,

    /**
     * Breathe composition
     */
    BREATHE,

    /**
     * Circuit training composition
     */
    CIRCUIT_TRAINING,

    /**
     * Consumed composition
     */
    CONSUMED,

    /**
     * Cycling composition
     */
    CYCLING,

    /**
     * Daily activity composition
     */
    DAILY_ACTIVITY,

    /**
     * ECG composition
     */
    ECG,

    /**
     * Elliptical trainer composition
     */
    ELLIPTICAL_TRAINER,

    /**
     * Exercise bike composition
     */
    EXERCISE_BIKE,

    /**
     * Heart rate composition
     */
    HEART_RATE,

    /**
     * Hiking composition
     */
    HIKING,

    /**
     * Other working composition 
     */
    OTHER_WORKING,

    /**
     * Running composition
     */
    RUNNING,

    /**
     * Running coach composition
     */
    RUNNING_COACH,

    /**
     * Sleep composition
     */
    SLEEP,

    /**
     * Steps composition
     */
    STEPS,

    /**
     * Stress composition
     */
    STRESS,

    /**
     * Outdoor swimming composition
     */
    SWIMMING_OUTDOOR,

    /**
     * Swimming composition
     */
    SWIMMING,

    /**
     * Together composition
     */
    TOGETHER,

    /**
     * Treadmill composition
     */
    TREADMILL,

    /**
     * Walking composition
     */
    WALKING,

    /**
     * Water composition
     */
    WATER,

    /**
     * Weight machines composition
     */
    WEIGHT_MACHINES,

    /**
     * Womens health composition
     */
    WOMENS_HEALTH,

    /**
     * Work out composition
     */
    WORK_OUT,

    /**
     * Stopwatch composition
     */
    STOPWATCH,

    /**
     * Timer composition
     */
    TIMER,

    /**
     * Voice memo composition
     */
    VOICE_MEMO,

    /**
     * Chance of rain composition
     */
    CHANCE_OF_RAIN,

    /**
     * Date and weather composition
     */
    DATE_AND_WEATHER,

    /**
     * Feel like temp composition
     */
    FEEL_LIKE_TEMP,

    /**
     * Fine dust composition
     */
    FINE_DUST,

    /**
     * Sunrise and sunset composition
     */
    SUNRISE_SUNSET,

    /**
     * UltraFine dust composition
     */
    ULTRA_FINE_DUST,

    /**
     * UV index composition
     */
    UV_INDEX,

    /**
     * Wind composition
     */
    WIND,

    /**
     * Weather composition
     */
    WEATHER,

    /**
     * Worldclock composition
     */
    WORLDCLOCK

}
