/*
 * Runs a 500 ms ValueAnimator, and every frame reads the chosen time source again, so the target
 * keeps up with the clock during the sweep. Hour, minute and second are scaled by the animated
 * fraction: they start at zero and reach the current time at the end, when syncTime hands control
 * back to the host. start cancels any running sweep first.
 */
package app.sync;

import android.animation.ValueAnimator;

import app.data.PreviewTimeSource;
import app.data.TimeSource;

/**
 * Sweeps the hour, minute and second hands from twelve to the time (live or preview) as alpha runs
 * from 0 to 1, then has the host take up the live time.
 */
public class AlphaController {
    public interface Host {
        void onHourUpdate(float hour);

        void onMinuteUpdate(float minute);

        void setProgress(float second);

        void syncTime();
    }

    public static final long SWEEP_MILLIS = 500;
    public Host host;
    public ValueAnimator animator;

    public void bind(Host host) {
        this.host = host;
    }

    public void start(TimeSource timeSource, PreviewTimeSource previewTime, boolean preview) {
        stop();
        TimeSource source = preview ? previewTime : timeSource;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(SWEEP_MILLIS);
        animator.addUpdateListener(a -> {
            float alpha = a.getAnimatedFraction();
            float second = source.getSecond() + source.getMillisecond() / 1000f;
            float minute = source.getMinute() + second / 60;
            if (host != null) {
                // The hour sits on a 12-hour dial with the minute fraction added: at 3:30:00 it is
                // 3.5, so halfway through the sweep the host gets 1.75.
                host.onHourUpdate((source.getHour() % 12 + minute / 60) * alpha);
                host.onMinuteUpdate(minute * alpha);
                host.setProgress(second * alpha);
            }
            if (alpha >= 1) {
                animator = null;
                if (host != null) {
                    host.syncTime();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // The field is cleared before cancelling, so isRunning is already false while cancel
            // runs.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    public boolean isRunning() {
        return animator != null;
    }
}
