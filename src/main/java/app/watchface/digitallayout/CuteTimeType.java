package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;
import java.util.Locale;

/**
 * ClockType<br>
 * Cute Time<br>
 */
public class CuteTimeType implements ClockType {
    public static final Size digitSize = new Size(47, 81);
    public static final Size colonSize = new Size(19, 81);

    /**
     * x per DigitPlace order. -1 fills COLON_2 and the seconds places.
     */
    public static final int digitXs[] = { 76,  121,  170,  191,  236,  -1,  -1, -1 };
    public static final int digitYs[] = {253,   30,  228,    0  };

    // LineVariant index 별 offset
    public static final int hourOffsets[] = {
            0, // NORMAL
            -34, // BOTTOM_QUART_EDGE
            -22, // BOTTOM_LINE
            -47, // BOTTOM_QUART_EDGE_AND_LINE
            30, // TOP_QUART_EDGE
            17, // TOP_LINE
            42, // TOP_QUART_EDGE_AND_LINE
    };

    // LineVariant index 별 offset
    public static final int minuteOffsets[] = {
            0, // NORMAL
            -42, // BOTTOM_QUART_EDGE
            -27, // BOTTOM_LINE
            -58, // BOTTOM_QUART_EDGE_AND_LINE
            37, // TOP_QUART_EDGE
            21, // TOP_LINE
            52, // TOP_QUART_EDGE_AND_LINE
    };

    /**
     * Design-space digit Y per ClockPosition type, before the minute offset is added.
     */
    public static final int layoutYs[] = {316, 38, 286, 0};

    public ClockPosition position;

    public CuteTimeType(ClockPosition position) {
        this.position = position;
    }

    /**
     * 숫자의 좌표 정보 배열
     * @return new Point[]{..., ...}값을 반환
     */
    @Override
    public Point[] getDigitPoints() {
        return computeDigitPoints();
    }

    /**
     * 위치 및 꾸밈요소에 따른 offset
     * @param decorations Bottom: Quad, Line, Quad_Line(sum), Top: Quad, Line, Quad_Line(sum)
     * @return hourOffsets[index]
     */
    @Override
    public int getHourOffset(EnumSet<Decoration> decorations) {
        // Returns the hour table offset. getLayout uses only minuteOffsets.
        LineVariant lineVariant = ClockStyleResolver.resolveVariant(this.position, decorations);
        return hourOffsets[lineVariant.getIndex()];
    }

    /**
     * colon Bitmap size
     * @return colonSize정의값 (19, 81)
     */
    @Override
    public Size getColonSize() {
        return colonSize;
    }

    /**
     * hour, minute x,y 좌표
     * @param decorations Bottom: Quad, Line, Quad_Line(sum), Top: Quad, Line, Quad_Line(sum)
     * @return hour x 95, minute x 239 정의된 위치의 layout 정보
     */
    @Override
    public DigitLayout getLayout(int width, int height, EnumSet<Decoration> decorations) {
        float imageZoomRatio = width / 450f;

        DigitLayout digitLayout = new DigitLayout();
        digitLayout.hourX = (int)(95 * imageZoomRatio);
        digitLayout.minuteX = (int)(239 * imageZoomRatio);
        // Negative spacing: at 450 wide each strip cell is 47-2.5 = 44.5, truncated to 44, so
        // neighbouring digits overlap by 3 pixels.
        digitLayout.digitSpacing = -2.5f * imageZoomRatio;

        LineVariant lineVariant = ClockStyleResolver.resolveVariant(this.position, decorations);
        int minuteOffset = minuteOffsets[lineVariant.getIndex()];
        // Example: TOP with only QUART_EDGE_TOP on 450x450 gives 38+37 = 75. minuteOffsets, not
        // hourOffsets, move digitY.
        digitLayout.digitY = (int)((layoutYs[this.position.getType()] + minuteOffset) * (height / 450f));

        return digitLayout;
    }

    @Override
    public Size getDigitSize() {
        return digitSize;
    }

    @Override
    public Bounds getExtraLayer() {
        return null;
    }

    /**
     * @return 0
     */
    @Override
    public int getBlendMode() {
        return 0;
    }

    /**
     * Cute Time Digit Name<br>
     * @param fontWeight NORMAL | Bold
     * @param shadowMode NORMAL | Shadow
     * @param digit 0..9
     * @return assets/Clock_type/Cute_character/digital_time_cute_character_num_%d%s.png
     */
    @Override
    public String getDigitImageName(FontWeight fontWeight, ShadowMode shadowMode, int digit) {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale. fontWeight does not
        // change the name.
        return String.format(Locale.ENGLISH, "Clock_type/Cute_character/digital_time_cute_character_num_%d%s.png",
                digit, shadowMode.isShadow() ? "_shadow" : "");
    }

    /**
     * @param fontWeight NORMAL | Bold
     * @param shadowMode NORMAL | Shadow
     * @return assets/Clock_type/Cute_character/digital_time_cute_character_num_colon%s.png<br>
     */
    @Override
    public String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode) {
        return String.format("Clock_type/Cute_character/digital_time_cute_character_num_colon%s.png",
                shadowMode.isShadow() ? "_shadow" : "");
    }

    /**
     * @return false
     */
    @Override
    public boolean isAnimated() {
        return false;
    }

    /**
     * 시계의 위치
     * @return ClockPosition
     */
    @Override
    public ClockPosition getPosition() {
        return position;
    }

    /**
     * 위치에 따른 digit 좌표<br>
     * @return new Point[]{...}
     */
    @Override
    public Point[] computeDigitPoints() {
        // CUSTOM reads index 3, giving y 0 for every place.
        int y = digitYs[this.position.getType()];
        Point points[] = new Point[digitXs.length];
        for (int i = 0; i < points.length; i++)
            points[i] = new Point(digitXs[i], y);
        return points;
    }

}
