/*
 * Shows a stress reading on an edge arc drawn as a dot graph, scaled between a minimum and maximum
 * that arrive with it. bind() attaches the live health model, listens for the value and both
 * bounds, initialises the preview model and loads all three through updateData; unbind() reverses
 * this and nulls the models. A value event changes only stress, while a bound event reloads all
 * three. The arc is computed from the three fields when drawn.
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
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.Corner;
import app.widget.edge.graph.ImageArcWidgetBase;

public class StressWidget extends ImageArcWidgetBase {
    public ModelHealth healthModel = null;
    public PreviewHealthModel previewHealth = null;

    /**
     * All three fields start at NO_VALUE, so getText reports no info until the first updateData().
     */
    public float stress = ModelHealth.NO_VALUE.intValue();    /*Current stress*/
    /**
     * Bounds used only by getProgress to scale stress; updateData assigns them directly rather
     * than through a setter.
     */
    public float stressMin = ModelHealth.NO_VALUE.intValue();
    public float stressMax = ModelHealth.NO_VALUE.intValue();

    public StressWidget(Context context, ComplicationMode complicationMode, Corner corner) {
        super(context, complicationMode, corner, CurvedGraphWidget.GraphType.DOT);
    }

    @Override
    public void unbind() {
        DataBinder.detach(healthModel, mode);
        healthModel.removeListener(DataKey.HEALTH_STRESS_VALUE, this);
        healthModel.removeListener(DataKey.HEALTH_STRESS_VALUE_MIN, this);
        healthModel.removeListener(DataKey.HEALTH_STRESS_VALUE_MAX, this);
        healthModel = null;
        previewHealth.release();
        previewHealth = null;
    }

    @Override
    public void bind() {
        healthModel = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.attach(healthModel, mode);
        healthModel.addListener(DataKey.HEALTH_STRESS_VALUE, this);
        healthModel.addListener(DataKey.HEALTH_STRESS_VALUE_MIN, this);
        healthModel.addListener(DataKey.HEALTH_STRESS_VALUE_MAX, this);

        previewHealth = (PreviewHealthModel) DataManager.getInstance().get(DataSource.PREVIEW_HEALTH);
        previewHealth.init();

        updateData();
    }

    @Override
    public String getContentDescription() {
        return healthModel.getStressText(true);
    }

    @Override
    public float getProgress() {
        // Runs from stressMax at 0 to stressMin at 100, so lower stress fills more: with min 0,
        // max 100 and stress 25, (25 - 100) / (0 - 100) * 100 = 75. No reading gives 0.
        return this.stress == ModelHealth.NO_VALUE.intValue() ? 0 : (this.stress - this.stressMax) / (this.stressMin - this.stressMax) * 100;
    }

    @Override
    public String getText() {
        if(this.stress == ModelHealth.NO_VALUE.intValue())
            return context.getString(R.string.compl_data_no_info);
        else
            return " ";
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        if (usesPreviewData())
            return;

        if (dataEvent.matches(DataKey.HEALTH_STRESS_VALUE)) {
            setStress(dataValue.asFloat());
            updateView();
        } else if (dataEvent.matches(DataKey.HEALTH_STRESS_VALUE_MIN) || dataEvent.matches(DataKey.HEALTH_STRESS_VALUE_MAX)) {
            // Reloads stress together with both bounds from the live model, since the preview case
            // already returned above.
            updateData();
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setStress(previewHealth.getStress());
            stressMin = previewHealth.getStressMin();
            stressMax = previewHealth.getStressMax();
        } else {
            // Each branch replaces all three fields together from one source.
            setStress(healthModel.getStressValue());
            stressMin = healthModel.getStressMin();
            stressMax = healthModel.getStressMax();
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.STRESS));
    }

    @Override
    public String[] getImagePaths() {
        return new String[]{
                "quart_edge_graph_bg/Stress/quart_edge_stress_progress_01.png",
                "quart_edge_graph_bg/Stress/quart_edge_stress_progress_02.png",
                "quart_edge_graph_bg/Stress/quart_edge_stress_progress_04.png",
                "quart_edge_graph_bg/Stress/quart_edge_stress_progress_03.png"
        };
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/stress.png";
    }

    public final void setStress(float stress) {
        this.stress = stress;
    }
}
