package app.data;

import android.content.Context;

import app.mode.ComplicationMode;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of every model that DataManager hands out. A model is active while at least one NORMAL
 * face item binds it; it notifies the listeners of a key when that key's value changes. Preview
 * models are started and stopped by the item itself (acquire/release and their other names).
 * The face's ambient mode pauses every model and leaving it resumes them.
 */
public abstract class DataBinder {
    public final Context context;
    public final String name;
    private final Map<DataKey, List<DataListener>> listeners = new EnumMap<>(DataKey.class);
    private int binds;
    private boolean visible = true;

    public DataBinder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Starts the live model for a NORMAL item; other modes show preview data and start nothing. */
    public static void bind(DataBinder model, ComplicationMode mode) {
        if (mode == ComplicationMode.NORMAL && model.binds++ == 0) model.onStart();
    }

    public static void unbind(DataBinder model, ComplicationMode mode) {
        if (mode == ComplicationMode.NORMAL && model.binds > 0 && --model.binds == 0) model.onStop();
    }

    public static void attach(DataBinder model, ComplicationMode mode) { bind(model, mode); }
    public static void detach(DataBinder model, ComplicationMode mode) { unbind(model, mode); }

    public void acquire() { bind(this, ComplicationMode.NORMAL); }
    public void release() { unbind(this, ComplicationMode.NORMAL); }
    public void init() { acquire(); }
    public void load() { acquire(); }
    public void start() { acquire(); }
    public void attach() { acquire(); }
    public void stop() { release(); }
    public void detach() { release(); }

    public boolean isActive() {
        return binds > 0;
    }

    public boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        onVisibilityChanged(visible);
    }

    public void addListener(DataKey key, DataListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
        onAddListener(key);
    }

    public void removeListener(DataKey key, DataListener listener) {
        List<DataListener> list = listeners.get(key);
        if (list != null && list.remove(listener)) onDeleteListener(key);
    }

    public void subscribe(DataKey key, DataListener listener) { addListener(key, listener); }
    public void unsubscribe(DataKey key, DataListener listener) { removeListener(key, listener); }

    /** Whether any key with an id in [from, to) has a listener. */
    public boolean hasListeners(DataKey from, DataKey to) {
        for (Map.Entry<DataKey, List<DataListener>> entry : listeners.entrySet()) {
            int id = entry.getKey().getId();
            if (from.getId() <= id && id < to.getId() && !entry.getValue().isEmpty()) return true;
        }
        return false;
    }

    /** Tells the key's listeners; an inactive model tells them only when forced. */
    public void notifyChange(DataEvent event, DataValue value, boolean force) {
        if (!force && !isActive()) return;
        List<DataListener> list = listeners.get(event.getKey());
        if (list == null) return;
        for (DataListener listener : list) listener.onDataChanged(event, value);
    }

    public void onCreate() {}
    public void onDestroy() {}
    public void onStart() {}
    public void onStop() {}
    /** Settings such as the locale changed: read them again. */
    public void onReset() {}
    public void onPause() {}
    public void onResume() {}
    public void onVisibilityChanged(boolean visible) {}
    public void onAddListener(DataKey key) {}
    public void onDeleteListener(DataKey key) {}

    @Override
    public String toString() {
        return name + " active=" + isActive() + " visible=" + visible + " keys=" + listeners.keySet();
    }
}
