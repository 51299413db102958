/*
 * Picks the LineVariant whose index selects an entry in each style's hourOffsets and minuteOffsets
 * tables, based on the clock position and its decorations.
 */
package app.watchface.digitallayout;

import java.util.EnumSet;

/**
 * 꾸밈 요소 id를 반환하는 클래스
 */
public class ClockStyleResolver {
    /**
     * 위치와 꾸밈요소 조합에 맞는 LineVariant를 반환한다.
     * @param position top, bottom 값
     * @param decorations 꾸밈요소
     * @return LineVariant
     */
    public static ClockType.LineVariant resolveVariant(ClockType.ClockPosition position, EnumSet<ClockType.Decoration> decorations) {
        ClockType.LineVariant lineVariant = ClockType.LineVariant.NORMAL;
        // Only TOP and BOTTOM are resolved; BOTTOM_VARIANT and CUSTOM always get NORMAL. For these
        // two positions, decorations must not be null.
        if (position == ClockType.ClockPosition.TOP) {
            boolean topQuartEdge = decorations.contains(ClockType.Decoration.QUART_EDGE_TOP);
            // LINE counts for both positions, but each quart edge counts only for its own side, so
            // TOP with only QUART_EDGE_BOTTOM stays NORMAL.
            boolean topLine = decorations.contains(ClockType.Decoration.LINE);

            // Both decorations together take priority over either one alone. For example, TOP with
            // QUART_EDGE_TOP and LINE gives index 6, which ActiveTimeType maps to a minute offset
            // of 53.
            if (topQuartEdge && topLine)
                lineVariant = ClockType.LineVariant.TOP_QUART_EDGE_AND_LINE;
            else if (topQuartEdge)
                lineVariant = ClockType.LineVariant.TOP_QUART_EDGE;
            else if (topLine)
                lineVariant = ClockType.LineVariant.TOP_LINE;
        } else if (position == ClockType.ClockPosition.BOTTOM) {
            boolean bottomQuartEdge = decorations.contains(ClockType.Decoration.QUART_EDGE_BOTTOM);
            boolean bottomLine = decorations.contains(ClockType.Decoration.LINE);
            if (bottomQuartEdge && bottomLine)
                lineVariant = ClockType.LineVariant.BOTTOM_QUART_EDGE_AND_LINE;
            else if (bottomQuartEdge)
                lineVariant = ClockType.LineVariant.BOTTOM_QUART_EDGE;
            else if (bottomLine)
                lineVariant = ClockType.LineVariant.BOTTOM_LINE;

        }
        return lineVariant;
    }
}
