package app.sync;

import android.animation.TimeAnimator;

/** Sweeps the second hand on, in degrees, from a given second of the minute until cancelled. */
public class SecondsSync {
    public interface Host {
        void rotateSecondHand(float degrees);
    }

    public Host host;
    public TimeAnimator animator;

    public void bind(Host host) {
        this.host = host;
    }

    /** @param millis the millisecond of the minute the hand stands on now */
    public void start(long millis) {
        cancel();
        animator = new TimeAnimator();
        animator.setTimeListener((a, total, delta) -> {
            if (host != null) {
                host.rotateSecondHand((millis + total) % 60000 * 0.006f);
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public boolean isRunning() {
        return animator != null;
    }
}
