package app.watchface.digitallayout;

import android.graphics.Point;
import android.util.Size;

import app.device.Bounds;

import java.util.EnumSet;

/**
 * 시계 종류별 인터페이스
 */
public interface ClockType {
    /**
     * 숫자의 위치값을 반환한다.
     * @return BOTTOM, TOP, BOTTOM_VARIANT, CUSTOM
     */
    ClockPosition getPosition();
    /**
     * 블렌드 모드를 반환한다.
     */
    int getBlendMode();
    /**
     * hour, minute layout 정보를 반환한다.
     * @param decorations 시계에 존재하는 꾸밈요소
     * @return DigitLayout
     */
    DigitLayout getLayout(int canvasWidth, int canvasHeight, EnumSet<Decoration> decorations);
    /**
     * 숫자의 extra 레이어 정보를 반환한다.
     */
    Bounds getExtraLayer();
    /**
     * digit image name<br>
     * @param fontWeight FontWeight.NORMAL | BOLD
     * @param shadowMode ShadowMode.NORMAL | SHADOW
     * @param digit 0..9
     * @return digit 이미지의 assets 경로
     */
    String getDigitImageName(FontWeight fontWeight, ShadowMode shadowMode, int digit);
    /**
     * colon image name<br>
     * @param fontWeight FontWeight.NORMAL | BOLD
     * @param shadowMode ShadowMode.NORMAL | SHADOW
     * @return colon 이미지의 assets 경로
     */
    String getColonImageName(FontWeight fontWeight, ShadowMode shadowMode);
    /**
     * colon size
     * @return colonSize
     */
    Size getColonSize();
    /**
     * digit size
     * @return digitSize
     */
    Size getDigitSize();
    /**
     * digit에 대한 좌표값을 배열로 반환한다.
     * @return new Point[]{...}
     */
    Point[] getDigitPoints();
    /**
     * 위치에 따른 digit 좌표를 계산한다.
     */
    Point[] computeDigitPoints();
    /**
     * 위치 및 꾸밈요소에 따른 offset을 반환한다.
     * @param decorations 꾸밈요소
     */
    int getHourOffset(EnumSet<Decoration> decorations);
    /**
     * 숫자에 대한 animation 여부
     */
    boolean isAnimated();

    /**
     * 시계 위치 type
     */
    enum ClockPosition {
        /**
         * type is used as the index into each type's four-entry digitYs and layoutYs arrays, so
         * the values must stay 0..3 in this order.
         */
        BOTTOM(0),
        TOP(1),
        BOTTOM_VARIANT(2),
        CUSTOM(3);
        public int type;
        ClockPosition(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }

    /**
     * 숫자의 위치
     */
    enum DigitPlace {
        /**
         * place follows the order of each type's eight digitXs entries: hour, colon, minute,
         * colon, seconds.
         */
        HOUR_TENS(0),
        HOUR_UNIT(1),
        COLON_1(2),
        MINUTE_TENS(3),
        MINUTE_UNIT(4),
        COLON_2(5),
        SECOND_TENS(6),
        SECOND_UNIT(7);
        public int place;

        DigitPlace(int place) {
            this.place = place;
        }
        public int getPlace() { return place; }
    }

    /**
     * 시계 꾸밈요소
     */
    enum Decoration { NONE, QUART_EDGE_BOTTOM, QUART_EDGE_TOP, LINE }

    /** The style of the type. */
    public enum FontWeight {
        NORMAL, BOLD;
        /** Returns whether this style variant is bold or not. */
        public boolean isBold() { return this == BOLD; }
    }

    public enum ShadowMode {
        NORMAL, SHADOW;
        /** Returns whether this style variant is shadow or not. */
        public boolean isShadow() {
            return this == SHADOW;
        }
    }

    public enum LineVariant {
        /**
         * index selects the entry in hourOffsets and minuteOffsets. Each type's seven offsets are
         * listed in this same order.
         */
        NORMAL(0),
        BOTTOM_QUART_EDGE(1),
        BOTTOM_LINE(2),
        BOTTOM_QUART_EDGE_AND_LINE(3),
        TOP_QUART_EDGE(4),
        TOP_LINE(5),
        TOP_QUART_EDGE_AND_LINE(6);

        public int index;
        LineVariant(int index) {this.index = index;}
        public int getIndex() {return index;}
    }
}
