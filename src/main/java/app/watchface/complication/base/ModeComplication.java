package app.watchface.complication.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.DataListener;
import app.mode.ComplicationMode;

/**
 * Complication fed by data models. It switches between live and preview data according to mode and
 * the visible flag.
 */
public abstract class ModeComplication extends BaseComplication implements DataListener {

    @NonNull
    public ComplicationMode mode;

    public boolean visible = true;

    public ModeComplication(@NonNull Context context, @NonNull ComplicationMode mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void attach(@Nullable ComplicationHost host) {
        super.attach(host);
        // Redraws once the host is set, so the slot is filled right away.
        updateView();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // The flag is stored before refreshData because isHidden() reads it.
        this.visible = visible;
        refreshData();
        updateView();
    }

    public boolean isHostReady() {
        // False whenever no host is attached.
        return host != null && host.isConnected();
    }

    // True outside normal mode or while the flag is set; preview data is used then.
    public boolean isHidden() {
        return mode != ComplicationMode.NORMAL || visible;
    }

    public abstract void refreshData();

}
