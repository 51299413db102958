package app.watchface.complication.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.DataListener;
import app.mode.ComplicationMode;

/**
 * Complication fed by data models. It switches between live and preview data according to mode and
 * the preview flag.
 */
public abstract class ModeComplication extends BaseComplication implements DataListener {

    @NonNull
    public ComplicationMode mode;

    public boolean preview = true;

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
    public void setPreview(boolean preview) {
        super.setPreview(preview);
        // The flag is stored before refreshData because isHidden() reads it.
        this.preview = preview;
        refreshData();
        updateView();
    }

    public boolean isHostInPreview() {
        // False whenever no host is attached.
        return host != null && host.isInPreview();
    }

    // True outside normal mode or while the flag is set; preview data is used then.
    public boolean isHidden() {
        return mode != ComplicationMode.NORMAL || preview;
    }

    public abstract void refreshData();

}
