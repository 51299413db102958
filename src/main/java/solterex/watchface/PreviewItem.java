/*
 * Full-screen still image that can fade in and out. The private visible flag is the target opacity
 * and is separate from the inherited isVisible(). fadeIn and fadeOut set the flag, then animate
 * alpha over 500 ms when the item is shown or snap it at once when hidden, and hiding the item
 * mid-fade jumps straight to the target. onBuild creates the image widget, so it must run before
 * fadeIn, fadeOut or setBitmap.
 */
package solterex.watchface;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;

import com.samsung.android.watch.watchface.widget.ImageWidget;

import app.mode.ComplicationMode;
import app.instance.InstanceContext;
import app.item.BaseItem;

import java.util.ArrayList;

public class PreviewItem extends BaseItem {
    private ImageWidget imageWidget = null;
    private Bitmap bitmap = null;
    private ObjectAnimator fadeAnimator;
    /**
     * Target state of the fade; true means fully opaque.
     */
    private boolean visible = true;

    public PreviewItem(InstanceContext instance, ComplicationMode mode, Bitmap bitmap) {
        super(instance, "PreviewItem", mode);
        this.bitmap = bitmap;
    }

    @Override
    public void onTransition(boolean ambient, boolean visible, ArrayList<Animator> animators) {

    }

    @Override
    public void onBuild() {
        imageWidget = new ImageWidget();
        imageWidget.setPosition(0, 0);
        imageWidget.setSize(faceSize.screenWidth, faceSize.screenHeight);
        imageWidget.setImage(bitmap);
        getWidgets().add(imageWidget);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Only hiding snaps the alpha; a fade still running when the item becomes shown keeps
        // going.
        if (!visible) {
            applyAlpha();
        }
    }

    public void fadeOut() {
        visible = false;
        if (isVisible()) {
            startFade();
        } else {
            imageWidget.setAlpha(0.0f);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // Swaps the image on the existing widget without touching its alpha.
        imageWidget.setImage(bitmap);
    }

    public void fadeIn() {
        visible = true;
        if (isVisible()) {
            startFade();
        } else {
            imageWidget.setAlpha(1.0f);
        }
    }

    private void startFade() {

        // Cancelling the previous fade first keeps two animators from writing alpha at once.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        float endValue = visible ? 1.0f : 0.0f;
        // With one value the animator starts from the widget's current alpha, so reversing a
        // half-done fade continues from where it stopped rather than jumping.
        fadeAnimator = ObjectAnimator.ofFloat(imageWidget, "alpha", endValue);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.setDuration(500);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check keeps a stale animator's end from clearing a newer one stored
                // in the field.
                if (fadeAnimator == animation) {
                    fadeAnimator = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeAnimator.start();
    }

    private void applyAlpha() {

        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        float endValue = visible ? 1.0f : 0.0f;
        imageWidget.setAlpha(endValue);
    }
}
