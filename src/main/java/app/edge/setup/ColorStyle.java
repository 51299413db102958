/*
 * Holds the mode and the color values that curved edge complications read through getters;
 * getDefault returns one shared DEFAULT instance, so its public fields are common to every item
 * still using it.
 */
package app.edge.setup;

public class ColorStyle {

    public static final ColorStyle DEFAULT = new ColorStyle();

    /**
     * 0xFFFFFFFF equals -1 as a Java int, so with this default mode
     * CurvedComplicationItem.isTransparent is true and isIconStyle is false.
     */
    public int mode = 0xFFFFFFFF;
    public int activeColor = 0x99FFFFFF;
    public int baseColor = 0x59FFFFFF;
    public int dotColor = 0x59FFFFFF;
    public int highlightColor = 0xFFFFFFFF;
    public int shadowColor = 0x7F000000;
    public int textColor = 0xFFFFFFFF;

    public static ColorStyle getDefault() {
        return DEFAULT;
    }

    public int getMode() {
        return mode;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getDotColor() {
        return dotColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getBaseColor() {
        return baseColor;
    }
}
