package app.device;

import android.graphics.Color;

/** Reads colours written "#RRGGBB", "#AARRGGBB", or "#RRGGBB" followed by an alpha percentage. */
public final class ColorParser {
    private ColorParser() {
    }

    /** @return the colour, or 0 when the text is none of these forms */
    public static int parse(String text) {
        try {
            if (text.endsWith("%")) {
                int alpha = Math.round(Float.parseFloat(text.substring(7, text.length() - 1)) * 255 / 100);
                return Color.parseColor(text.substring(0, 7)) & 0xFFFFFF | alpha << 24;
            }
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int withDefault(int color, int fallback) {
        return color != 0 ? color : fallback;
    }
}
