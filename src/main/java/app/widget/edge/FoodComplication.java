/*
 * Shows food intake in kcal, and a curved gauge that fills toward the daily goal. bind() attaches
 * the live health model, listens for both the food value and goal keys, and acquires the preview
 * model. updateData() then copies value and goal from whichever source is in use, and unbind()
 * reverses these steps. Each change event replaces one of the two fields and redraws, and
 * getProgress and getText combine them at draw time.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.CurvedWidgetBase;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewHealthModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;

public class FoodComplication extends CurvedWidgetBase {
    // Data sources
    public ModelHealth healthSource;
    public PreviewHealthModel previewHealthSource;

    // Data values (status)
    public float foodValue;
    public float foodGoal;

    public FoodComplication(Context context, ComplicationMode mode) {
        super(context, mode, CurvedGraphWidget.GraphType.NORMAL_FILL);
        // Sources stay null until bind(), so unbind() and the getters need bind() to have run
        // first.
        this.healthSource = null;
        this.previewHealthSource = null;
    }

    @Override public void unbind() {
        DataBinder.detach(healthSource, mode);
        healthSource.removeListener(DataKey.HEALTH_FOOD_VALUE, this);
        healthSource.removeListener(DataKey.HEALTH_FOOD_GOAL, this);
        healthSource = null;

        previewHealthSource.release();
        previewHealthSource = null;
    }

    @Override public void bind() {
        healthSource = (ModelHealth) DataManager.getInstance().getModel(DataSource.HEALTH);
        DataBinder.attach(healthSource, mode);
        healthSource.addListener(DataKey.HEALTH_FOOD_VALUE, this);
        healthSource.addListener(DataKey.HEALTH_FOOD_GOAL, this);

        previewHealthSource = (PreviewHealthModel) DataManager.getInstance().getModel(DataSource.PREVIEW_HEALTH);
        previewHealthSource.acquire();
        // Both fields are filled immediately, so the first draw has a value and a goal.
        updateData();
    }

    @Override public String getContentDescription() {
        return healthSource.getFoodText(true);
    }

    @Override public float getProgress() {
        // When isViewInPreview() is true, the gauge is empty and the text shows no info.
        if (isViewInPreview()) {
            return 0;
        }
        // Example: 1500 of a 2000 kcal goal gives 75. Intake past the goal is capped at 100. A
        // goal of 0 with positive intake gives an infinite ratio, which the cap also turns into
        // 100.
        return Math.min((foodValue / foodGoal) * 100.0f, 100.0f);
    }

    @Override public String getText() {
        if (isViewInPreview()) {
            return context.getString(R.string.compl_data_no_info);
        }
        // NO_VALUE marks a missing reading.
        if (foodValue == ModelHealth.NO_VALUE) {
            return context.getString(R.string.compl_data_no_info);
        }
        // The value is truncated to whole kcal before going through the inherited numberFormat, so
        // 812.9 shows as 812.
        return numberFormat.format((int)foodValue) + " " + context.getString(R.string.compl_data_units_kcal);
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) {
            return;
        }

        if (usesPreviewData()) {
            return;
        }

        // Value and goal arrive as separate events, so each event updates only its own field, and
        // the gauge uses the other field's last value.
        if (event.contains(DataKey.HEALTH_FOOD_VALUE)) {
            setFoodValue(value.getFloat());
            updateView();
        } else if (event.contains(DataKey.HEALTH_FOOD_GOAL)) {
            setFoodGoal(value.getFloat());
            updateView();
        }
    }

    @Override public void updateData() {
        if (usesPreviewData()) {
            setFoodValue(previewHealthSource.getFoodValue());
            setFoodGoal(previewHealthSource.getFoodGoal());
        } else {
            setFoodValue(healthSource.getFoodValue());
            setFoodGoal(healthSource.getFoodGoal());
        }
    }

    @Override public void applyTapAction() {
        if (view == null) {
            return;
        }
        view.setTapAction(ctx -> {
            EventLogger.log(ctx, ComplicationEvents.EventType.FOOD);
        });
    }

    public final void setFoodValue(float foodValue) {
        this.foodValue = foodValue;
    }

    public final void setFoodGoal(float foodGoal) {
        this.foodGoal = foodGoal;
    }

    @Override public String getIconPath() {
        return "edge_icon/Health icon/food.png";
    }
}
