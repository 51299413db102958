/*
 * Runs a one-shot 500 ms ValueAnimator that, on every frame, reads hour, minute and second from
 * the chosen time source and pushes them to the TickListener. start() cancels any running
 * animation first, so only one runs at a time. The animator field doubles as the running flag that
 * isRunning() reports; it is cleared on the final frame or by stop().
 */
package app.animation;

import android.animation.ValueAnimator;

import app.data.PreviewTimeSource;
import app.data.TimeSource;

/** For the length of an ambient transition, hands the time (live or preview) to the digits each frame. */
public class TimeTicker {
    public interface TickListener {
        void setHour(int hour);

        void setMinute(int minute);

        void setSecond(int second);
    }

    public static final long TRANSITION_MILLIS = 500;
    public TickListener listener;
    public ValueAnimator animator;

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start(TimeSource timeSource, PreviewTimeSource previewTime, boolean preview) {
        stop();
        // The source is chosen once per start(), so a change of preview mode only takes effect at
        // the next start().
        TimeSource source = preview ? previewTime : timeSource;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(TRANSITION_MILLIS);
        animator.addUpdateListener(a -> {
            if (listener != null) {
                listener.setHour(source.getHour());
                listener.setMinute(source.getMinute());
                listener.setSecond(source.getSecond());
            }
            // The fraction reaches 1 on the last frame, and clearing the field then makes
            // isRunning() false without an end listener.
            if (a.getAnimatedFraction() >= 1) {
                animator = null;
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // The field is cleared before cancel(), so isRunning() already reads false if
            // cancelling triggers any callback.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    public boolean isRunning() {
        return animator != null;
    }
}
