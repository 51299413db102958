/*
 * Converts a legacy clock type string into three separate settings: a position name in clockType,
 * a font name in clockFont and a line complication value in lineComplication. The constructor
 * stores the legacy value and runs applyClockType once. That call overwrites the field defaults
 * only for names it recognises. The position and font values it produces match the names that
 * ClockTypeFactory.createClockTypeWithFont switches on.
 */
package app.watchface.analog;

import app.log.Logger;

/**
 * 위치 및 폰트 정보 Class <br>
 * 구버전 ClockType을 위치, 폰트, Line Complication 정보로 변환한다.<br>
 */
public class ClockTypeInfo {
    /** 구버전 ClockType */
    public final String oldClockType;
    /** 위치 정보 */
    public String clockType = "Clock_bottom";
    /** 폰트 정보 (basic, simple, active, cute) */
    public String clockFont = "basic";

    /**
     * Line Complication (none, line_date)
     */
    public String lineComplication = "none";

    public ClockTypeInfo(String clockType) {
        this.oldClockType = clockType;
        // Runs after oldClockType is assigned because applyClockType reads it. The field
        // initialisers have already set the defaults Clock_bottom, basic and none.
        applyClockType();
    }

    /**
     * 구버전 ClockType을 기반으로 ClockType, Font, LineComplication을 설정한다.<br>
     */
    public final void applyClockType() {
        // oldClockType must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (oldClockType) {
            case "simple_analog":
            case "Clock_analog":
                // 아날로그 시계
                clockType = "Clock_analog";
                break;

            // Each *_date case sets lineComplication and then falls through to its plain case. For
            // example, bottom_clock_date ends as Clock_bottom, basic, line_date.
            case "bottom_clock_date":
                lineComplication = "line_date";
            case "bottom_clock":
            case "Clock_bottom":
                clockType = "Clock_bottom";
                break;

            // The Time_sec date forms can't fall through into the Time_sec case below, because
            // that case copies oldClockType. They set the plain name directly instead.
            case "Time_sec_date_bottom":
                lineComplication = "line_date";
                clockType = "Time_sec_bottom";
                break;

            case "Simple_time_date_bottom":
                lineComplication = "line_date";
            case "Simple_time_bottom":
                clockType = "Clock_bottom";
                clockFont = "simple";
                break;

            case "Active_time_date_bottom":
                lineComplication = "line_date";
            case "Active_time_bottom":
                clockType = "Clock_bottom";
                clockFont = "active";
                break;

            case "Cute_time_date_bottom":
                lineComplication = "line_date";
            case "Cute_time_bottom":
                clockType = "Clock_bottom";
                clockFont = "cute";
                break;

            case "top_clock_date":
                lineComplication = "line_date";
            case "top_clock":
            case "Clock_top":
                clockType = "Clock_top";
                break;

            case "Time_sec_date_top":
                lineComplication = "line_date";
                clockType = "Time_sec_top";
                break;

            case "Simple_time_date_top":
                lineComplication = "line_date";
            case "Simple_time_top":
                clockType = "Clock_top";
                clockFont = "simple";
                break;

            case "Active_time_date_top":
                lineComplication = "line_date";
            case "Active_time_top":
                clockType = "Clock_top";
                clockFont = "active";
                break;

            case "Cute_time_date_top":
                lineComplication = "line_date";
            case "Cute_time_top":
                clockType = "Clock_top";
                clockFont = "cute";
                break;

            // These names are already in the new naming, so they are kept as they are, with the
            // default font and no line.
            case "Time_sec_bottom":
            case "Time_sec_top":
                clockType = oldClockType;
                break;

            // Unrecognised names leave all three defaults in place: Clock_bottom, basic and none.
            default:
                break;
        }
        Logger.debug("ResultXmlUpdateHelper", "oldClockType[" + oldClockType + "] -> clockType[" + clockType
                + "] clockFont[" + clockFont + "] lineComplication[" + lineComplication + "]");
    }

    public String getClockFont() {
        return clockFont;
    }

    public String getClockType() {
        return clockType;
    }

    public String getLineComplication() {
        return lineComplication;
    }

}
