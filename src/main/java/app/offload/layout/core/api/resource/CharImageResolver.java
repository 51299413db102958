package app.offload.layout.core.api.resource;

import android.graphics.Bitmap;

import app.offload.layout.core.api.ImageStrip;

/** Maps each character to the strip frame at its index in the map; others get the fallback. */
public class CharImageResolver {
    public final ImageStrip images;
    public final char[] charMap;
    public final Bitmap fallback;

    public CharImageResolver(ImageStrip images, char[] charMap, Bitmap fallback) {
        this.images = images;
        this.charMap = charMap;
        this.fallback = fallback;
    }

    public Bitmap resolve(char c) {
        for (int i = 0; i < charMap.length; i++) {
            if (charMap[i] == c) {
                return images.getFrame(i);
            }
        }
        return fallback;
    }
}
