/*
 * Answers per-type questions about complication categories. Three color getters read the shared
 * maps in CategoryColors and fall back to a fixed color when a type has no entry. Three predicates
 * test membership in hard-coded sets of types. The range and counter sets overlap, so one type can
 * pass both tests.
 */
package app.wear.util;

import app.watchface.complication.ComplicationType;

public class CategoryColorLookup {

    /**
     * Types missing from the tile map, and null, return 0x99FFFFFF, the same value stored for
     * NONE_OR_PUBLIC. For example, COMPASS has no tile entry and so gets this default.
     */
    public static int getTileColor(ComplicationType category) {
        return CategoryColors.tileColors.getOrDefault(category, 0x99FFFFFF).intValue();
    }

    /**
     * The default -1 is 0xFFFFFFFF as an int, the same opaque white stored for NONE_OR_PUBLIC. So
     * SUNRISE_SUNSET, which has only an ambient entry, comes back white here.
     */
    public static int getComplicationColor(ComplicationType category) {
        return CategoryColors.complicationColors.getOrDefault(category, -1).intValue();
    }

    /**
     * Uses the same -1 fallback as the complication lookup. STOPWATCH has a complication color but
     * no ambient one, so it returns -1 here.
     */
    public static int getAmbientColor(ComplicationType category) {
        return CategoryColors.ambientColors.getOrDefault(category, -1).intValue();
    }

    /**
     * Each test calls equals on a constant, so a null category returns false instead of throwing.
     */
    public static boolean isRangeCategory(ComplicationType category) {
        return ComplicationType.FINE_DUST.equals(category) ||
                ComplicationType.HEART_RATE.equals(category) ||
                ComplicationType.SUNRISE_SUNSET.equals(category) ||
                ComplicationType.UV_INDEX.equals(category) ||
                ComplicationType.ULTRA_FINE_DUST.equals(category) ||
                ComplicationType.BIXBY.equals(category) ||
                ComplicationType.ECG.equals(category) ||
                ComplicationType.BLOOD_PRESSURE.equals(category) ||
                ComplicationType.DAILY_ACTIVITY.equals(category) ||
                ComplicationType.FEEL_LIKE_TEMP.equals(category) ||
                ComplicationType.WEATHER.equals(category) ||
                ComplicationType.DATE_AND_WEATHER.equals(category);
    }

    public static boolean isBatteryCategory(ComplicationType category) {
        return ComplicationType.BATTERY.equals(category);
    }

    /**
     * FINE_DUST, HEART_RATE, SUNRISE_SUNSET, UV_INDEX and ULTRA_FINE_DUST also pass
     * isRangeCategory.
     */
    public static boolean isCounterCategory(ComplicationType category) {
        return ComplicationType.ALARMS.equals(category) ||
                ComplicationType.BAROMETER.equals(category) ||
                ComplicationType.CHANCE_OF_RAIN.equals(category) ||
                ComplicationType.CONSUMED.equals(category) ||
                ComplicationType.FINE_DUST.equals(category) ||
                ComplicationType.HEART_RATE.equals(category) ||
                ComplicationType.STEPS.equals(category) ||
                ComplicationType.STRESS.equals(category) ||
                ComplicationType.SUNRISE_SUNSET.equals(category) ||
                ComplicationType.TIMER.equals(category) ||
                ComplicationType.UV_INDEX.equals(category) ||
                ComplicationType.ULTRA_FINE_DUST.equals(category) ||
                ComplicationType.WATER.equals(category);
    }
}
