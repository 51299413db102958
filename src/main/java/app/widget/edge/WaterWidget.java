/*
 * Shows water intake against its goal as a filled arc. bind attaches the live health model,
 * listens for intake and goal, starts the preview health model, and loads both numbers from the
 * source usesPreviewData picks. unbind undoes these steps and must follow bind. getProgress and
 * getText work from the cached water and waterGoal. Whenever the attached view reports preview,
 * they return an empty graph and the no-info text, whatever data was loaded.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.data.ModelHealth;
import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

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
import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.CurvedWidgetBase;

public class WaterWidget extends CurvedWidgetBase {

    public ModelHealth health = null;

    public PreviewHealthModel previewHealth = null;

    public int water;
    public int waterGoal;

    public WaterWidget(Context context, ComplicationMode mode) {
        super(context, mode, CurvedGraphWidget.GraphType.NORMAL_FILL);
    }

    @Override
    public void bind() {
        health = (ModelHealth) DataManager.getInstance().getModel(DataSource.HEALTH);
        DataBinder.attach(health, mode);
        health.addListener(DataKey.HEALTH_WATER_VALUE, this);
        health.addListener(DataKey.HEALTH_WATER_GOAL, this);

        previewHealth = (PreviewHealthModel) DataManager.getInstance().getModel(DataSource.PREVIEW_HEALTH);
        previewHealth.start();
        updateData();
    }

    @Override
    public void unbind() {
        DataBinder.detach(health, mode);
        health.removeListener(DataKey.HEALTH_WATER_VALUE, this);
        health.removeListener(DataKey.HEALTH_WATER_GOAL, this);
        health = null;

        previewHealth.stop();
        previewHealth = null;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/water.png";
    }

    @Override
    public String getContentDescription() {
        // Reads the live model even when preview data is shown, so it needs bind first.
        return health.getWaterText(true);
    }

    @Override
    public float getProgress() {
        // Example: 1500 of 2000 gives 75, and 3000 of 2000 is capped at 100. With float division,
        // a goal of 0 and positive intake gives Infinity, which the cap turns into 100.
        return isViewInPreview() ? 0.0f : Math.min((float) water / waterGoal * 100.0f, 100.0f);
    }

    @Override
    public String getText() {
        if (isViewInPreview() || water == ModelHealth.NO_VALUE.intValue()) {
            return context.getString(R.string.compl_data_no_info);
        }
        // Uses the number format held by the base, which is renewed on config change. For example,
        // 1500 prints as "1,500" in an English locale.
        return this.numberFormat.format(water);
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) return;
        // Preview data comes from the preview model, so live events are ignored.
        if (usesPreviewData()) {
            return;
        }

        // Each event updates one of the two fields and redraws, so the ratio uses the last value
        // of the other field.
        if (event.contains(DataKey.HEALTH_WATER_VALUE)) {
            setWater(value.getIntValue());
            updateView();
        } else if (event.contains(DataKey.HEALTH_WATER_GOAL)) {
            setWaterGoal(value.getIntValue());
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setWater(previewHealth.getWater());
            setWaterGoal(previewHealth.getWaterGoal());
        } else {
            setWater(health.getWaterValue());
            setWaterGoal(health.getWaterGoal());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null) return;
        view.setTapAction((context) -> EventLogger.log(context, ComplicationEvents.EventType.WATER));
    }

    public final void setWater(int water) {
        this.water = water;
    }

    public final void setWaterGoal(int goal) {
        waterGoal = goal;
    }
}
