package app.watchface.digitallayout;

/**
 * Digit Layout.<br>
 */
public class DigitLayout {
    /** Hour X position. */
    public int hourX;
    /** Minute X position. */
    public int minuteX;
    /** Vertical position for the digits and colon. */
    public int digitY;
    /** Spacing in between each digit. */
    public float digitSpacing;
}
