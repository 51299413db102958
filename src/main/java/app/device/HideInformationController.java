/*
 * Watches the secure setting lock_screen_allow_private_notifications and runs the callback
 * whenever it changes, while getState reads the current value on demand. Changes arrive only
 * between start and stop.
 */
package app.device;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/** Follows the lock screen's "show sensitive content" setting and calls back when it changes. */
public class HideInformationController extends ContentObserver {
    public enum HideInformationState { SHOW, HIDE }

    public static final String KEY = "lock_screen_allow_private_notifications";
    public final Context context;
    public final Runnable callback;

    public HideInformationController(Context context, Runnable callback) {
        // The main-looper handler makes onChange, and so the callback, run on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(KEY), false, this);
    }

    public void stop() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public HideInformationState getState() {
        // A missing setting counts as 1, so SHOW; any nonzero value shows and only 0 hides.
        return Settings.Secure.getInt(context.getContentResolver(), KEY, 1) != 0
                ? HideInformationState.SHOW : HideInformationState.HIDE;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The callback gets no value, so it calls getState to learn the new setting.
        callback.run();
    }
}
