package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;
import java.util.Locale;

/**
 * ClockType<br>
 * Active Time<br>
 */
public class ActiveTimeType implements ClockType {
    public static final Size digitSize = new Size(40, 80);
    public static final Size colonSize = new Size(18, 80);

    /**
     * x per DigitPlace, each step adding the previous glyph's width: 91+40=131, 131+40=171 for the
     * colon, 171+18=189, 189+40=229. -1 fills COLON_2 and the seconds places.
     */
    public static final int digitXs[] = { 91, 131, 171, 189, 229, -1, -1, -1 };
    /**
     * Indexed by ClockPosition type: BOTTOM, TOP, BOTTOM_VARIANT, CUSTOM.
     */
    public static final int digitYs[] = {253, 30, 231, 0};

    // LineVariant index 별 offset
    public static final int hourOffsets[] = {
            0, // NORMAL
            -24, // BOTTOM_QUART_EDGE
            -22, // BOTTOM_LINE
            -49, // BOTTOM_QUART_EDGE_AND_LINE
            22, // TOP_QUART_EDGE
            18, // TOP_LINE
            43, // TOP_QUART_EDGE_AND_LINE
    };

    // LineVariant index 별 offset
    public static final int minuteOffsets[] = {
            0, // NORMAL
            -30, // BOTTOM_QUART_EDGE
            -27, // BOTTOM_LINE
            -61, // BOTTOM_QUART_EDGE_AND_LINE
            27, // TOP_QUART_EDGE
            22, // TOP_LINE
            53, // TOP_QUART_EDGE_AND_LINE
    };

    /**
     * Design-space digit Y per ClockPosition type, before the minute offset is added.
     */
    public static final int layoutYs[] = {316, 38, 289, 0};

    public ClockPosition position;

    public ActiveTimeType(ClockPosition position) {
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
     * @return colonSize정의값 (18, 80)
     */
    @Override
    public Size getColonSize() {
        return colonSize;
    }

    /**
     * hour, minute x,y 좌표
     * @param decorations Bottom: Quad, Line, Quad_Line(sum), Top: Quad, Line, Quad_Line(sum)
     * @return hour x 114, minute x 236 정의된 위치의 layout 정보
     */
    @Override
    public DigitLayout getLayout(int width, int height, EnumSet<Decoration> decorations) {
        // Horizontal values scale by width and digitY by height. Casts truncate toward zero.
        float imageZoomRatio = width / 450f;

        DigitLayout digitLayout = new DigitLayout();
        digitLayout.hourX = (int)(114 * imageZoomRatio);
        digitLayout.minuteX = (int)(236 * imageZoomRatio);
        digitLayout.digitSpacing = 0 * imageZoomRatio;

        LineVariant lineVariant = ClockStyleResolver.resolveVariant(this.position, decorations);
        int minuteOffset = minuteOffsets[lineVariant.getIndex()];
        // Example: BOTTOM with QUART_EDGE_BOTTOM and LINE on 450x450 gives 316-61 = 255. At height
        // 396 it is (int)(255*0.88) = 224.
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
     * Active Time Digit Name<br>
     * @param fontWeight NORMAL | Bold
     * @param shadowMode NORMAL | Shadow
     * @param digit 0..9
     * @return assets/Clock_type/Active/digital_time_active_num_%d%s.png
     */
    @Override
    public String getDigitImageName(FontWeight fontWeight, ShadowMode shadowMode, int digit) {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale. fontWeight does not
        // change the name.
        return String.format(Locale.ENGLISH, "Clock_type/Active/digital_time_active_num_%d%s.png",
                digit, shadowMode.isShadow() ? "_shadow" : "");
    }

    /**
     * @param fontWeight NORMAL | Bold
     * @param shadowMode NORMAL | Shadow
     * @return assets/Clock_type/Active/digital_time_active_num_colon%s.png<br>
     */
    @Override
    public String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode) {
        return String.format("Clock_type/Active/digital_time_active_num_colon%s.png",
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
