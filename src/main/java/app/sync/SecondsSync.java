package app.sync;

import android.os.Handler;
import android.os.Looper;

/** Ticks the second hand on, in degrees, at each whole second from a given time until cancelled. */
public class SecondsSync {
    public interface Host {
        void rotateSecondHand(float degrees);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public Host host;
    public long millis = -1;
    public final Runnable tick = this::tick;

    public void bind(Host host) {
        this.host = host;
    }

    /** @param millis the millisecond of the minute the hand stands on now */
    public void start(long millis) {
        cancel();
        this.millis = millis;
        handler.postDelayed(tick, 1000 - millis % 1000);
    }

    public final void tick() {
        millis = (millis / 1000 + 1) * 1000 % 60000;
        if (host != null) {
            host.rotateSecondHand(millis * 0.006f);
        }
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        millis = -1;
    }

    public boolean isRunning() {
        return millis >= 0;
    }
}
