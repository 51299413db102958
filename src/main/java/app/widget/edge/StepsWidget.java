/*
 * Shows the step count against the step goal on a filled edge arc. bind() attaches the live health
 * model, listens for both step count and goal, initialises the preview model and loads both
 * numbers; unbind() reverses this and nulls the models. Each event updates one of the two fields,
 * and the text, subtext and arc are recomputed from steps and stepGoal when drawn.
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
import app.widget.edge.graph.CurvedWidgetBase;

public class StepsWidget extends CurvedWidgetBase {

    public ModelHealth healthModel = null;
    public PreviewHealthModel previewHealth = null;

    public float steps;
    public float stepGoal;

    public StepsWidget(Context context, ComplicationMode complicationMode) {
        super(context, complicationMode, CurvedGraphWidget.GraphType.NORMAL_FILL);
    }

    @Override
    public void unbind() {
        DataBinder.detach(healthModel, mode);
        healthModel.removeListener(DataKey.HEALTH_STEPS_VALUE, this);
        healthModel.removeListener(DataKey.HEALTH_STEPS_GOAL, this);
        healthModel = null;
        previewHealth.release();
        previewHealth = null;
    }

    @Override
    public void bind() {
        healthModel = (ModelHealth) DataManager.getInstance().get(DataSource.HEALTH);
        DataBinder.attach(healthModel, mode);
        healthModel.addListener(DataKey.HEALTH_STEPS_VALUE, this);
        healthModel.addListener(DataKey.HEALTH_STEPS_GOAL, this);

        previewHealth = (PreviewHealthModel) DataManager.getInstance().get(DataSource.PREVIEW_HEALTH);
        previewHealth.init();

        // Runs last because it reads healthModel or previewHealth, both assigned just above.
        updateData();
    }

    @Override
    public String getContentDescription() {
        return healthModel.getStepsText(false, true);
    }

    @Override
    public float getProgress() {
        // Percentage of the goal capped at 100: 4000 of 8000 gives 50, while 12000 of 8000 gives
        // 150 and then 100.
        return isViewInPreview() ? 0.0F : Math.min((steps / stepGoal) * 100.0F, 100.0F);
    }

    @Override
    public String getText() {
        if (isViewInPreview())
            return context.getString(R.string.compl_data_no_info);
        // Steps are held as a float, so NO_VALUE is widened to float for this comparison.
        if (steps == ModelHealth.NO_VALUE.intValue())
            return context.getString(R.string.compl_data_no_info);
        // numberFormat comes from the base class; the cast drops any fraction before formatting.
        return numberFormat.format((int) steps);
    }

    @Override
    public String getSubtext() {
        // The goal appears as the subtext under the count, with "0" while the view is in preview.
        return isViewInPreview() ? "0" : numberFormat.format((int) stepGoal);
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        if (usesPreviewData())
            return;

        // The two keys update separately, so after a steps event the arc uses whatever goal was
        // stored by an earlier event or by updateData.
        if (dataEvent.matches(DataKey.HEALTH_STEPS_VALUE)) {
            setSteps(dataValue.asFloat());
            updateView();
        } else if (dataEvent.matches(DataKey.HEALTH_STEPS_GOAL)) {
            setStepGoal(dataValue.asFloat());
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setSteps(previewHealth.getSteps());
            setStepGoal(previewHealth.getStepGoal());
        } else {
            // Both fields come from the same source in one call, so this call never pairs live
            // steps with a preview goal.
            setSteps(healthModel.getStepsValue());
            setStepGoal(healthModel.getStepsGoal());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.STEPS));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/step.png";
    }

    public final void setSteps(float steps) {
        this.steps = steps;
    }

    public final void setStepGoal(float stepGoal) {
        this.stepGoal = stepGoal;
    }
}
