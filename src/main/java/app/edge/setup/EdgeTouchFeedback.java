/*
 * Gives tap feedback by dimming a widget to 55 percent alpha and then, after 250 ms, fading it
 * back to full alpha over 200 ms. cancelAnimation ends the fade at once, and the end listener
 * restores full alpha either way.
 */
package app.edge.setup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.view.animation.PathInterpolator;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.log.Logger;
import app.widget.base.WidgetFeedbackBase;

public class EdgeTouchFeedback extends WidgetFeedbackBase {

    public Animator fadeAnimator;

    public EdgeTouchFeedback(FaceWidget widget) {
        super(widget);
        // Detaches the inherited overlay; this feedback only changes the widget's alpha and draws
        // nothing.
        overlay.unparent();

        buildAnimator();
    }

    @Override
    public void drawFeedback(Canvas canvas) {
    }

    public void cancelAnimation() {
        fadeAnimator.end();
    }

    public void playFeedback() {
        // A tap while the fade is running is ignored, so the animation does not restart midway.
        if (fadeAnimator.isRunning()) {
            Logger.debug("EdgeComplicationTouchFeedback", "previous animation is already running!!");
            return;
        }

        widget.setAlpha(0.55f);
        fadeAnimator.start();
    }

    public final void buildAnimator() {
        final PathInterpolator interpolator = new PathInterpolator(0.33f, 0.f, 0.2f, 1.f);
        // Given one value, the animator reads the current alpha when started, so the 0.55 set in
        // playFeedback becomes the starting point.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this.widget, "alpha", 1f);
        animator.setStartDelay(250L);
        animator.setInterpolator(interpolator);
        animator.setDuration(200L);
        animator.addListener(animatorListener);

        fadeAnimator = animator;
    }

    public Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Restores full alpha, also when end() cuts the fade short.
            widget.setAlpha(1.f);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
}
