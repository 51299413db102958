package com.samsung.android.watch.watchface.watchfacestylizer.stylize;

/**
 * An image the config view draws over the preview for an item: its focus, overlay or background.
 */
public class EffectItem {
    public enum EffectType {
        EFFECT_NONE,
        // The preview is dimmed before the image is drawn.
        EFFECT_GETTING_DARKER
    }

    public final int id;
    public final EffectType type;
    public final int resId;

    public EffectItem(int id, EffectType type, int resId) {
        this.id = id;
        this.type = type;
        this.resId = resId;
    }
}
