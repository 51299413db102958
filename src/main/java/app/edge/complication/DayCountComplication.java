/*
 * Shows a day counter on an edge slot as two texts, a title and the day number, with no tap
 * action. onStart binds the live day-count source to the mode, listens for the day and title keys,
 * loads a preview source and refreshes; onDestroy reverses this. Each live event updates one field
 * and redraws. While hidden, the preview count is shown under the fixed day-counter name.
 */
package app.edge.complication;

import android.content.Context;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.DayCountData;
import app.data.PreviewDayCount;
import app.render.ComplicationRenderData;

public class DayCountComplication extends ModeComplication {

    /**
     * Null until refreshData first runs in onStart; createItem passes it straight to the builder.
     */
    public String dayTitle;
    public int dayCount;
    public DayCountData dayCounts;
    public PreviewDayCount previewDayCount;

    public DayCountComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(dayCounts, mode);
        dayCounts.removeListener(DataKey.DAYCOUNT_DAY, this);
        dayCounts.removeListener(DataKey.DAYCOUNT_TITLE, this);
        dayCounts = null;
        previewDayCount.release();
        previewDayCount = null;
    }

    @Override
    public void onResume() {
        // Re-reads both fields before the base resume, so changes made while paused appear.
        refreshData();
        super.onResume();
    }

    @Override
    public void onStart() {
        dayCounts = (DayCountData)DataManager.getInstance().get(DataSource.DAYCOUNT);
        DataBinder.bind(dayCounts, mode);
        dayCounts.addListener(DataKey.DAYCOUNT_DAY, this);
        dayCounts.addListener(DataKey.DAYCOUNT_TITLE, this);

        previewDayCount = (PreviewDayCount)DataManager.getInstance().get(DataSource.PREVIEW_DAYCOUNT);
        previewDayCount.load();
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(dayTitle);
        // The count is rendered as a plain decimal, so a negative value keeps its minus sign.
        builder.addText(Integer.toString(dayCount));
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return dayCounts.getDescription();
    }

    /**
     * Left empty, so this slot installs no tap action.
     */
    @Override
    public void installTapAction() {
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Time_Date icon/d_day.png";
    }
    
    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.DAYCOUNT_DAY)) {
            dayCount = data.getInt();
            updateView();
        } else if (event.hasKey(DataKey.DAYCOUNT_TITLE)) {
            dayTitle = data.getString();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            dayCount = previewDayCount.getDayCount();
            // Only the count comes from the preview source; the title is the complication's name
            // string.
            dayTitle = context.getString(R.string.compl_name_day_counter);
        } else {
            dayCount = dayCounts.getDayCount();
            dayTitle = dayCounts.getTitle();
        }
    }

}
