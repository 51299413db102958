package app.item;

import android.animation.Animator;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.device.DumpPrinter;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;

import java.util.ArrayList;

/**
 * One part of the face. It owns a root widget that the face adds to its own and follows the
 * face's ambient, preview and visibility state. init() builds it once, destroy() tears it down.
 */
public abstract class BaseItem {
    /** The natural face size that items lay out in; the face scales it to the screen. */
    public static final class FaceSize {
        public final int screenWidth = 360;
        public final int screenHeight = 360;
    }

    public final InstanceContext context;
    public final String name;
    public final ComplicationMode mode;
    public final FaceSize faceSize = new FaceSize();
    private final FaceWidget widget;
    private boolean built;
    private boolean visible;
    private boolean ambient;
    private boolean preview;

    public BaseItem(InstanceContext context, String name, ComplicationMode mode) {
        this.context = context;
        this.name = name;
        this.mode = mode;
        widget = new FaceWidget(name);
    }

    public final void init() {
        if (!built) {
            built = true;
            onBuild();
        }
    }

    public final void destroy() {
        if (built) {
            built = false;
            onDestroy();
        }
    }

    public void onBuild() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public FaceWidget getWidget() {
        return widget;
    }

    public FaceWidget getWidgets() {
        return widget;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isPreview() {
        return preview;
    }

    /** Animations run while the face is shown outside ambient. */
    public boolean isAnimating() {
        return visible && !ambient;
    }

    /** The clock ticks only while animating on the live time. */
    public boolean isTickEnabled() {
        return isAnimating() && !preview;
    }

    public void onVisibilityChanged(boolean visible) {
        this.visible = visible;
    }

    /** The face's ambient switch: the flag, then the transition with the animators to collect. */
    public final void onAmbientChanged(boolean ambient, boolean visible, ArrayList<Animator> animators) {
        setAmbient(ambient);
        onTransition(ambient, visible, animators);
    }

    public final void setAmbient(boolean ambient) {
        this.ambient = ambient;
        onAmbientChanged(ambient);
    }

    public void onAmbientChanged(boolean ambient) {
    }

    public void onTransition(boolean ambient, boolean visible, ArrayList<Animator> animators) {
    }

    public void onPreviewChanged(boolean preview) {
        this.preview = preview;
        refresh(false);
    }

    public void refresh(boolean fromAlarm) {
        updateTime();
    }

    public void updateTime() {
    }

    public final void onLockChanged(boolean locked) {
        onFocusChanged(!locked);
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    public final void onLocaleChanged() {
        onResume();
    }

    public void applyModeAlpha() {
    }

    public void setVisible(boolean visible) {
    }

    public void cancelAnimation() {
    }

    public void dump(DumpPrinter printer) {
        printer.println(name + " visible:" + visible + " ambient:" + ambient + " preview:" + preview);
    }
}
