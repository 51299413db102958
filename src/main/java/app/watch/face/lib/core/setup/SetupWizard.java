/*
 * Reports whether the global device_provisioned setting is nonzero and, while it is not, registers
 * a main-thread ContentObserver on that setting that unregisters itself and runs the callback the
 * first time a change finds it set. start and requestLater share the one observer field, so
 * repeated calls register at most one observer, and dispose unregisters it at any time.
 */
package app.watch.face.lib.core.setup;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Tells whether the device setup is finished (the framework's device_provisioned setting) and,
 * while it is not, watches the setting to run the callback once when it is.
 */
public class SetupWizard {
    private final Context context;
    private final Runnable onDone;
    private ContentObserver observer;

    public SetupWizard(Context context, Runnable onDone) {
        this.context = context;
        this.onDone = onDone;
    }

    public boolean isDone() {
        // A missing setting reads as 0 and so counts as not done.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    public void start() {
        requestLater();
    }

    public void requestLater() {
        // The callback is not run here when setup is already done.
        if (observer != null || isDone()) return;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                // A change that still leaves the setting at 0 is ignored and the observer stays
                // registered.
                if (!isDone()) return;
                // Unregistering first keeps later changes from running the callback a second time.
                dispose();
                onDone.run();
            }
        };
        context.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor(Settings.Global.DEVICE_PROVISIONED), false, observer);
    }

    public void dispose() {
        if (observer != null) context.getContentResolver().unregisterContentObserver(observer);
        observer = null;
    }
}
