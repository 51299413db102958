/*
 * Shows heart rate on an edge arc drawn as a dot graph. bind() attaches the live health model,
 * registers for heart-rate changes, initialises the preview model and loads the first value;
 * unbind() reverses each step and nulls both models. getText and getProgress derive their output
 * from the single heartRate field when drawn, and hide it while the view is in preview.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewHealthModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.watchface.complication.Corner;
import app.widget.edge.graph.ImageArcWidgetBase;

import java.util.Locale;

/**
 * Edge arc for heart rate. Values come from the live health model, or from the preview model while
 * usesPreviewData() holds.
 */
public class HeartRateWidget extends ImageArcWidgetBase {
    public ModelHealth healthModel = null;
    public PreviewHealthModel previewHealth = null;
    /**
     * Beats per minute as last set by setHeartRate; a value of 0 or below counts as no reading in
     * getText.
     */
    public float heartRate;

    public HeartRateWidget(Context context, ComplicationMode complicationMode, Corner corner) {
        super(context, complicationMode, corner, CurvedGraphWidget.GraphType.DOT);
    }

    @Override
    public void unbind() {
        DataBinder.detach(healthModel, mode);
        healthModel.removeListener(DataKey.HEALTH_HEART_RATE_VALUE, this);
        healthModel = null;
        previewHealth.release();
        previewHealth = null;
    }

    @Override
    public void bind() {
        healthModel = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.attach(healthModel, mode);
        healthModel.addListener(DataKey.HEALTH_HEART_RATE_VALUE, this);

        previewHealth = (PreviewHealthModel) DataManager.getInstance().get(DataSource.PREVIEW_HEALTH);
        previewHealth.init();

        // Runs last because it reads healthModel or previewHealth, both assigned just above.
        updateData();
    }

    @Override
    public String getContentDescription() {
        return healthModel.getHeartRateText(true);
    }

    @Override
    public float getProgress() {
        // Maps 40 to 220 onto 0 to 100: 130 gives (90 * 100) / 180 = 50. Rates under 40 give a
        // negative value and rates above 220 more than 100, as nothing clamps here.
        return isViewInPreview() ? 0.0F : ((heartRate - 40.0F) * 100.0F) / 180.0F;
    }

    @Override
    public String getText() {
        if (heartRate <= 0.0F || isViewInPreview()) {
            return "--";
        } else {
            // The cast drops the fraction, so 72.9 shows as "72".
            return String.format(Locale.getDefault(), "%d", (int) heartRate);
        }
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        if (usesPreviewData())
            return;

        if (dataEvent.matches(DataKey.HEALTH_HEART_RATE_VALUE)) {
            // Only the value is stored; the arc and text are recomputed from it when updateView
            // draws.
            setHeartRate(dataValue.asFloat());
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setHeartRate(previewHealth.getHeartRate());
        } else {
            setHeartRate(healthModel.getHeartRateValue());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.HEART_RATE));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/hr.png";
    }

    @Override
    public String[] getImagePaths() {
        return new String[]{
                "quart_edge_graph_bg/HR/quart_edge_hr_progress_01.png",
                "quart_edge_graph_bg/HR/quart_edge_hr_progress_02.png",
                "quart_edge_graph_bg/HR/quart_edge_hr_progress_04.png",
                "quart_edge_graph_bg/HR/quart_edge_hr_progress_03.png"
        };
    }

    public final void setHeartRate(float heartRate) {
        this.heartRate = heartRate;
    }
}
