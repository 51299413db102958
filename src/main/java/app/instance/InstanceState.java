/*
 * Holds a watch-face instance's lock state, display mode, preview mode and visibility, and pushes
 * each change to registered listeners. Each setter ignores an unchanged value; otherwise it logs,
 * assigns the field and calls notifyListeners with the matching StateNotifier, which reads the
 * field at call time so listeners see the new value. Each listener also gets onStateChanged after
 * the specific callback. A removal during a notification only nulls the slot, and the outermost
 * notifyListeners purges it.
 */
package app.instance;

import app.device.DumpPrinter;

import java.util.ArrayList;
import java.util.List;

public class InstanceState {
    public enum LockState { UNLOCKED, LOCKED }
    public enum DisplayMode { NORMAL, AMBIENT }
    public enum PreviewMode { NORMAL, PREVIEW }
    public enum Visibility { VISIBLE, INVISIBLE }

    /**
     * Selects which per-field callback a notification makes; the four instances below are built
     * once and reused.
     */
    public interface StateNotifier {
        void notifyListener(StateListener listener);
    }

    /**
     * onStateChanged follows the specific callback on every change, so a listener needing only
     * "something changed" can use it alone.
     */
    public interface StateListener {
        void onDeviceLockedChanged(LockState state);
        void onDisplayModeChanged(DisplayMode mode);
        void onPreviewModeChanged(PreviewMode mode);
        void onVisibilityChanged(Visibility mode);
        default void onStateChanged() { }
    }

    public final InstanceLogger logger;
    public LockState deviceLocked;
    /**
     * Initial values are INVISIBLE, NORMAL and PREVIEW, so isInteractive is false until visibility
     * and preview mode are both set.
     */
    public Visibility visibility = Visibility.INVISIBLE;
    public DisplayMode displayMode = DisplayMode.NORMAL;
    public PreviewMode previewMode = PreviewMode.PREVIEW;
    public final List<StateListener> listeners = new ArrayList<>();
    public boolean notifying = false;
    /**
     * Each lambda reads its field when invoked, not when created, which is why setters assign
     * before notifying.
     */
    public final StateNotifier visibilityNotifier = listener -> listener.onVisibilityChanged(visibility);
    public final StateNotifier displayModeNotifier = listener -> listener.onDisplayModeChanged(displayMode);
    public final StateNotifier previewModeNotifier = listener -> listener.onPreviewModeChanged(previewMode);
    public final StateNotifier lockNotifier = listener -> listener.onDeviceLockedChanged(deviceLocked);

    public InstanceState(InstanceLogger logger, LockState lockState) {
        this.logger = logger;
        deviceLocked = lockState;
    }

    /**
     * Duplicates are ignored, so a listener receives each change once.
     */
    public void addListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dump(DumpPrinter dumper) {
        dumper.println("InstanceState:");
        dumper.increaseIndent();
        dumper.println("visibility:" + visibility);
        dumper.println("displayMode:" + displayMode);
        dumper.println("previewMode:" + previewMode);
        dumper.println("deviceLocked:" + deviceLocked);
        dumper.println("num of listeners:" + listeners.size());
        dumper.decreaseIndent();
    }

    public LockState getDeviceLocked() { return deviceLocked; }

    public DisplayMode getDisplayMode() { return displayMode; }

    public PreviewMode getPreviewMode() { return previewMode; }

    public Visibility getVisibility() {
        return visibility;
    }

    /**
     * True only for VISIBLE with NORMAL display and NORMAL preview; AMBIENT or PREVIEW alone makes
     * it false.
     */
    public boolean isInteractive() {
        return visibility == Visibility.VISIBLE && displayMode == DisplayMode.NORMAL &&
                previewMode == PreviewMode.NORMAL;
    }

    /**
     * The size is read once, so listeners added during a notification are first called on the next
     * one. Nulled slots are skipped, and the outermost call's finally block purges them even when a
     * listener throws; a nested call (a listener changing another mode) leaves the flag and the
     * slots to it, so the outer loop keeps its indices.
     */
    public final void notifyListeners(StateNotifier notifier) {
        final boolean nested = notifying;
        try {
            notifying = true;
            final int size = listeners.size();
            for (int i = 0; i < size; i++) {
                StateListener listener = listeners.get(i);
                if (listener != null) {
                    notifier.notifyListener(listener);
                    listener.onStateChanged();
                }
            }
        } finally {
            if (!nested) {
                notifying = false;
                // Drop the slots of listeners removed while notifying
                //noinspection StatementWithEmptyBody
                while (listeners.remove(null)){ }
            }
        }
    }

    public void removeListener(StateListener listener) {
        // indexOf nulls only the first match; an unknown listener is a no-op in both branches.
        if (notifying) {
            // Only null the slot so the running notification loop keeps its indices
            int idx = listeners.indexOf(listener);
            if (idx != -1) {
                listeners.set(idx, null);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public void setDeviceLocked(LockState deviceLocked) {
        if (this.deviceLocked != deviceLocked) {
            logger.debug("InstanceState", "deviceLocked[" + this.deviceLocked + "]->[" +
                    deviceLocked + "]");

            this.deviceLocked = deviceLocked;

            // A listener calling another setter from here nests notifyListeners, which the nested
            // flag handles.
            notifyListeners(lockNotifier);
        }
    }

    public void setDisplayMode(DisplayMode displayMode) {
        if (this.displayMode != displayMode) {
            logger.debug("InstanceState", "displayMode[" + this.displayMode + "]->[" +
                    displayMode + "]");

            this.displayMode = displayMode;

            notifyListeners(displayModeNotifier);
        }
    }

    public void setPreviewMode(PreviewMode previewMode) {
        if (this.previewMode != previewMode) {
            logger.debug("InstanceState", "previewMode[" + this.previewMode + "]->[" +
                    previewMode + "]");

            this.previewMode = previewMode;

            notifyListeners(previewModeNotifier);
        }
    }

    public void setVisibility(Visibility visibility) {
        if (this.visibility != visibility) {
            logger.debug("InstanceState", "visibility["  + this.visibility + "]->[" +
                    visibility + "]");

            this.visibility = visibility;

            notifyListeners(visibilityNotifier);
        }

    }
}
