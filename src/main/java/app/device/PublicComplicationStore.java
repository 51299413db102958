package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Logger;
import app.mode.ComplicationMode;

/**
 * The public complication of each slot (a component name, by slot id), kept in shared preferences:
 * the companion service and the face's slot changes write it, every face reads it and is told of
 * changes. Edits (clear, setComplication, put) wait until apply or release.
 */
public class PublicComplicationStore implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public Runnable listener;

    public PublicComplicationStore(Context context) {
        prefs = context.getSharedPreferences("public_complications", Context.MODE_PRIVATE);
    }

    public void register(ComplicationMode mode, Runnable listener) {
        Logger.debug("PublicComplicationStore", "register " + mode);
        this.listener = listener;
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    public void unregister() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        listener = null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (listener != null) {
            listener.run();
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    public void clear() {
        edit().clear();
    }

    public void setComplication(int slotId, String componentName) {
        edit().putString(String.valueOf(slotId), componentName);
    }

    public void put(int slotId, String componentName) {
        setComplication(slotId, componentName);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public void release() {
        apply();
    }

    public String getText(int slotId) {
        return prefs.getString(String.valueOf(slotId), "");
    }

    public Complication getComplication(int slotId) {
        return new Complication(getText(slotId));
    }

    public static class Complication {
        public final String componentName;

        public Complication(String componentName) {
            this.componentName = componentName;
        }

        /** The component name, or without package only its class's simple name; "" when unset. */
        public String getName(boolean withPackage) {
            return withPackage ? componentName : componentName.substring(componentName.lastIndexOf('.') + 1);
        }
    }
}
