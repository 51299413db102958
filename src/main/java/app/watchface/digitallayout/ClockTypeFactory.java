/*
 * Turns clock type names, optionally with a font name, into new ClockType instances built with a
 * TOP, BOTTOM or BOTTOM_VARIANT position. createClockType recognises legacy names, current names
 * and the font_01 to font_04 names. createClockTypeWithFont takes only the position from the name
 * and picks the class from the font, except that it passes Time_sec names on to createClockType.
 * Unknown names give null.
 */
package app.watchface.digitallayout;

import app.log.Logger;

import java.util.Locale;

public class ClockTypeFactory {
    public static ClockType createClockType(final String clockType) {
        Logger.debug("ClockTypeFactory", "clockType:" + clockType);
        // clockType must not be null, because switching on a null String throws
        // NullPointerException. A name and its *_date form map to the same class and position.
        switch (clockType) {
            // TOP
            case "Clock_top":
            case "top_clock":
            case "top_clock_date":
                return new RobotoLayout(ClockType.ClockPosition.TOP);

            // BOTTOM
            case "bottom_clock":
            case "Clock_bottom":
            case "bottom_clock_date":
                return new RobotoLayout(ClockType.ClockPosition.BOTTOM);

            // TOP - Simple_time_top
            case "Simple_time_top":
            case "Simple_time_date_top":
                return new SimpleLayout(ClockType.ClockPosition.TOP);
            // BOTTOM - Simple_time_bottom
            case "Simple_time_bottom":
            case "Simple_time_date_bottom":
                return new SimpleLayout(ClockType.ClockPosition.BOTTOM);

            // TOP - Active_time_top
            case "Active_time_top":
            case "Active_time_date_top":
                return new ActiveTimeType(ClockType.ClockPosition.TOP);
            // BOTTOM - Active_time_bottom
            case "Active_time_bottom":
            case "Active_time_date_bottom":
                return new ActiveTimeType(ClockType.ClockPosition.BOTTOM);

            // TOP - Cute_time_top
            case "Cute_time_top":
            case "Cute_time_date_top":
                return new CuteTimeType(ClockType.ClockPosition.TOP);
            // BOTTOM - Cute_time_bottom
            case "Cute_time_bottom":
            case "Cute_time_date_bottom":
                return new CuteTimeType(ClockType.ClockPosition.BOTTOM);

            // TOP - Time_sec_top
            case "Time_sec_top":
            case "Time_sec_date_top":
                return new RobotoSmallLayout(ClockType.ClockPosition.TOP);
            // BOTTOM - Time_sec_bottom
            case "Time_sec_bottom":
            case "Time_sec_date_bottom":
                return new RobotoSmallLayout(ClockType.ClockPosition.BOTTOM);

            // postfix for variant
            case "font_01":
                return new RobotoLayout(ClockType.ClockPosition.BOTTOM_VARIANT);
            case "font_02":
                return new SimpleLayout(ClockType.ClockPosition.BOTTOM_VARIANT);
            case "font_03":
                return new ActiveTimeType(ClockType.ClockPosition.BOTTOM_VARIANT);
            case "font_04":
                return new CuteTimeType(ClockType.ClockPosition.BOTTOM_VARIANT);
            // Any name not listed, Clock_analog included, yields null.
            default:
                return null;
        }
    }

    // 위치와 폰트 정보로 Digital Clock Type 적용
    public static ClockType createClockTypeWithFont(String clockType, String fontType) {
        Logger.debug("ClockTypeFactory", "clockType:" + clockType + " fontType:" + fontType);

        // fontType is lower-cased before the clockType null check, so fontType must not be null.
        // Locale.US keeps the result independent of the device locale, so both Cute and CUTE match
        // cute.
        String clock_font = fontType.toLowerCase(Locale.US); // 소문자로 변환

        // A null clockType returns null here rather than failing in the switch below.
        if (clockType == null) {
            return null;
        }

        switch (clockType) {
            // Time_sec names ignore fontType and resolve to RobotoSmallLayout through
            // createClockType.
            case "Time_sec_top":
            case "Time_sec_bottom":
                return createClockType(clockType);

            case "Clock_bottom":
            case "bottom_clock":
                switch (clock_font) {
                    case "basic":
                        return new RobotoLayout(ClockType.ClockPosition.BOTTOM);
                    case "active":
                        return new ActiveTimeType(ClockType.ClockPosition.BOTTOM);
                    case "simple":
                        return new SimpleLayout(ClockType.ClockPosition.BOTTOM);
                    case "cute":
                        return new CuteTimeType(ClockType.ClockPosition.BOTTOM);
                    // An unrecognised font name falls back to the same RobotoLayout as basic.
                    default:
                        return new RobotoLayout(ClockType.ClockPosition.BOTTOM);
                }

            case "Clock_top":
            case "top_clock":
                switch (clock_font) {
                    case "basic":
                        return new RobotoLayout(ClockType.ClockPosition.TOP);
                    case "active":
                        return new ActiveTimeType(ClockType.ClockPosition.TOP);
                    case "simple":
                        return new SimpleLayout(ClockType.ClockPosition.TOP);
                    case "cute":
                        return new CuteTimeType(ClockType.ClockPosition.TOP);
                    default:
                        return new RobotoLayout(ClockType.ClockPosition.TOP);
                }

            // Any other name returns null, including the *_date forms that createClockType
            // accepts.
            default:
                return null;
        }
    }
}
