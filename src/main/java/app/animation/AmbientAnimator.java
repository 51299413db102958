package app.animation;

import android.os.Handler;
import android.os.Looper;

/**
 * Blinks the colon with the seconds: full for the first half of each second, dimmed for the other.
 * Paused (ambient), it leaves the colon full.
 */
public class AmbientAnimator {
    public interface AnimationListener {
        /** @param bright true for full brightness, as the items take it */
        void setBright(boolean bright);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable dimNow = () -> show(false);
    public AnimationListener listener;
    public boolean paused;

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void tick(int millis) {
        if (paused) {
            return;
        }
        handler.removeCallbacks(dimNow);
        show(true);
        handler.postDelayed(dimNow, Math.max(0, 500 - millis));
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(dimNow);
        show(true);
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        handler.removeCallbacks(dimNow);
    }

    public final void show(boolean full) {
        if (listener != null) {
            listener.setBright(full);
        }
    }
}
