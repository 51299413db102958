/*
 * Wraps the application context with a watch-face instance identity: an id, an instance type, a
 * logger tagged from both, and an InstanceState seeded with the device lock state. The id lives in
 * an observable value; when built from a WatchState, startObserving feeds id changes into
 * setInstanceId and stopObserving detaches that same observer. The id also names the per-instance
 * directory under the files dir.
 */
package app.instance;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.wear.watchface.WatchState;
import androidx.lifecycle.FlowLiveDataConversions;

import app.device.DumpPrinter;
import app.device.ObservableValue;
import app.log.Logger;

import java.io.File;

public class InstanceContext extends ContextWrapper {
    /**
     * Each code is one letter; InstanceLogger puts its first character in every log tag.
     */
    public enum InstanceType {
        NORMAL { public String getCode() { return "N"; } },
        ANDROID_HEADLESS { public String getCode() { return "H"; } },
        CUSTOMIZATION { public String getCode() { return "C"; } },
        COMPANION_CUSTOMIZATION { public String getCode() { return "G"; } },
        BACKUP_RESTORE { public String getCode() { return "B"; } },
        @SuppressWarnings("unused")
        UNKNOWN { public String getCode() { return "?"; } };

        public abstract String getCode();
    }

    public final InstanceType type;
    public final ObservableValue.NonNullValue<String> instanceIdValue;
    public final InstanceState state;
    public final InstanceLogger logger;
    public WatchState watchState;
    /**
     * Kept as one object so stopObserving removes exactly the observer startObserving added.
     */
    public final Observer<String> instanceIdObserver;
    public LiveData<String> instanceIdLive;

    /**
     * The type is ANDROID_HEADLESS when watchState.isHeadless() is true, else NORMAL, and the first id
     * is the current value of watchState.getWatchFaceInstanceId(). Only instances built here keep
     * the watch state, so only they can observe id changes.
     */
    public InstanceContext(Context context, WatchState watchState) {
        this(context, watchState.getWatchFaceInstanceId().getValue(), watchState.isHeadless()
                ? InstanceType.ANDROID_HEADLESS : InstanceType.NORMAL);
        this.watchState = watchState;
    }

    public InstanceContext(Context context, String instanceId, InstanceType type) {
        // Holds the application context rather than the one passed in.
        super(context.getApplicationContext());
        instanceIdValue = new ObservableValue.NonNullValue<>(instanceId);
        watchState = null;
        instanceIdObserver = id -> setInstanceId(id);

        this.type = type;

        instanceIdValue.setValue(instanceId);

        // Must run after instanceIdValue is set, since parseFavoriteId reads it; the tag is fixed
        // here and does not follow later id changes.
        logger = new InstanceLogger(type.getCode(), parseFavoriteId());

        Logger.info("InstanceContext", "created, " + "instanceId:" + instanceId + " type:"
                + type);

        // Only a NORMAL instance queries the keyguard; other types, and a null keyguard service,
        // start UNLOCKED.
        if (type == InstanceType.NORMAL) {
            final KeyguardManager mKeyguard = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            InstanceState.LockState deviceLock = mKeyguard != null && mKeyguard.isDeviceLocked()
                    ? InstanceState.LockState.LOCKED : InstanceState.LockState.UNLOCKED;
            state = new InstanceState(logger, deviceLock);
        } else {
            state = new InstanceState(logger, InstanceState.LockState.UNLOCKED);
        }
    }

    public void setInstanceId(String instanceId) {
        // Equal ids are ignored, so observers of instanceIdValue see only real changes.
        if (!instanceIdValue.getNonNullValue().equals(instanceId)) {
            Logger.debug("InstanceContext", "instanceIdChanged [" + instanceIdValue.getNonNullValue()
                    + "] -> [" + instanceId + "]");
            instanceIdValue.setValue(instanceId);
        }
    }

    /**
     * Does nothing without a watch state. The LiveData is created once and reused, so stopObserving
     * removes the observer from the same object it was added to.
     */
    public void startObserving() {
        if (watchState == null) {
            return;
        }
        if (instanceIdLive == null) {
            instanceIdLive = FlowLiveDataConversions.asLiveData(watchState.getWatchFaceInstanceId());
        }
        instanceIdLive.observeForever(instanceIdObserver);
    }

    public void stopObserving() {
        if (watchState == null) {
            return;
        }
        // Needs an earlier startObserving, which creates instanceIdLive.
        instanceIdLive.removeObserver(instanceIdObserver);
    }

    public int parseFavoriteId() {
        // Strips every non-digit and parses the rest: "face12b3" becomes "123" and then 123. No
        // digits, or more than an int holds, throws inside the try and leaves 0.
        String value = instanceIdValue.getNonNullValue().replaceAll("[^0-9]", "");
        int id = 0;
        try {
            id = Integer.parseInt(value);
            Logger.debug("InstanceContext", "instanceId:" + instanceIdValue.getNonNullValue()
                    + " favoriteId:" + id);
        } catch (Exception e) {
            Logger.debug("InstanceContext", "failed to parseInt(" + value + ")");
        }
        return id;
    }

    public File getInstanceDir() {
        // Named by the current id and created on first request, so a changed id yields a different
        // directory.
        File dir = new File(getFilesDir(), instanceIdValue.getNonNullValue());
        if (!dir.exists()) {
            Logger.debug("InstanceContext", "created instance dir, instanceId:"
                    + instanceIdValue.getNonNullValue());
            dir.mkdirs();
        }
        return dir;
    }

    public String getInstanceId() {
        Logger.debug("InstanceContext", "instanceId:" + instanceIdValue.getNonNullValue());
        return instanceIdValue.getNonNullValue();
    }

    public InstanceLogger getLogger() {
        return logger;
    }

    public InstanceState getState() {
        return state;
    }

    public ObservableValue<String> getInstanceIdValue() {
        return instanceIdValue;
    }

    public void dump(DumpPrinter dumper) {
        dumper.println("InstanceContext:");
        dumper.increaseIndent();
        dumper.println("instanceId:" + instanceIdValue.getNonNullValue());
        dumper.println("type:" + type);
        dumper.decreaseIndent();
    }
}
