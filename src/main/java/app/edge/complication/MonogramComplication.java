/*
 * Shows monogram text with no icon, taking it from a live model in normal mode and from a preview
 * model otherwise. onStart fetches both models from DataManager, binds the live one to the mode,
 * listens for its text key, starts the preview model and then fills monogramText. onDestroy undoes
 * each of those steps and dereferences both models, so it has to come after onStart. Live text
 * arrives through onDataChanged, which stores it and redraws, while refreshData picks the source
 * with isHidden.
 */
package app.edge.complication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.MonogramModel;
import app.data.PreviewMonogramModel;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

public class MonogramComplication extends ModeComplication {

    @Nullable
    public MonogramModel monogram;

    /**
     * Text that createItem draws, set by refreshData or onDataChanged; it stays null until onStart
     * has run.
     */
    public String monogramText;

    @Nullable
    public PreviewMonogramModel previewMonogram;

    public MonogramComplication(@NonNull Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(monogram, mode);
        monogram.removeListener(DataKey.MONOGRAM_TEXT, this);
        monogram = null;
        previewMonogram.stop();
        previewMonogram = null;
    }

    @Override
    public void onResume() {
        // Refreshes first because super.onResume calls updateView, which renders whatever
        // monogramText holds at that moment.
        refreshData();
        super.onResume();
    }

    @Override
    public void onStart() {
        monogram = (MonogramModel) DataManager.getInstance().get(DataSource.MONOGRAM);
        DataBinder.bind(monogram, mode);
        monogram.addListener(DataKey.MONOGRAM_TEXT, this);
        previewMonogram = (PreviewMonogramModel) DataManager.getInstance().get(DataSource.PREVIEW_MONOGRAM);
        previewMonogram.start();
        refreshData();
    }

    @Override
    public String getIconPath() {
        // Returning null makes loadIcon skip loading, so the item carries text only.
        return null;
    }

    @Override
    public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setText(monogramText);
        return builder.build();
    }

    @Override
    public void installTapAction() {

    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_name_monogram);
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        if (host == null) {
            return;
        }
        // While hidden, live updates are dropped so they cannot overwrite the preview text that
        // refreshData chose.
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.MONOGRAM_TEXT)) {
            monogramText = value.getText();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            monogramText = previewMonogram.getText();
        } else {
            monogramText = monogram.getText();
        }
    }
}
