/*
 * Shows a world clock city and its local time for one screen corner, with the city name shortened
 * to fit that corner's label width. Each corner gets its own WorldClockModel, looked up by the
 * CORNER_NAMES entry for its index, so four corners can show four cities. onStart creates a
 * preview time source on the London zone, then registers time and world clock listeners, then
 * caches the city through refreshData. City events replace the cached city and time events only
 * redraw, since formatTime rereads the time on every label. Taps and the line widget receiver both
 * go through launchWorldClock.
 */
package app.edge.complication;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewTimeSource;
import app.data.TimeSource;
import app.data.WorldClockModel;
import app.widget.LineWidget;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationPaint;
import app.render.ComplicationRenderData;
import app.render.FontStyle;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.Corner;
import app.watchface.complication.base.ModeComplication;

import java.util.Date;

/**
 * Shows a world clock city together with its local time.
 * Launches the WorldClock app when the user taps it.
 * Shortens the city name if the label doesn't fit the width of its corner.
 */
public class WorldClockComplication extends ModeComplication {
    /**
     * Both arrays are indexed by corner.getIndex() in the same corner order: top-left,
     * top-right, bottom-left, bottom-right. An index outside 0 to 3 throws.
     */
    public static final String[] CORNER_NAMES = new String[] { "EDGE_TOP_LEFT", "EDGE_TOP_RIGHT",
            "EDGE_BOTTOM_LEFT", "EDGE_BOTTOM_RIGHT" };
    /**
     * Maximum label widths in the same unit that paint.measureText returns; the bottom corners
     * allow 188 against 172 for the top.
     */
    public static final int[] LABEL_WIDTHS = new int[] { 172, 172, 188, 188 };

    /**
     * Fixed at construction; its index picks both the model key and the label width.
     */
    public final Corner corner;

    public WorldClockModel worldClockModel;
    public WorldClockModel.CityInfo cityInfo;
    public TimeSource timeModel;
    public PreviewTimeSource worldClockPreviewModel;

    @Override
    public String getIconPath() {
        return "edge_icon/Time_Date icon/worldclock.png";
    }

    public WorldClockComplication(
            Context context, ComplicationMode mode, Corner corner) {
        super(context, mode);
        this.corner = corner;
    }

    @Override
    public void onDestroy() {
        unregisterTimeListeners();
        unregisterWorldClockListeners();

        // Released only after both listener sets are removed; like them, it assumes onStart has
        // run.
        worldClockPreviewModel.release();
        worldClockPreviewModel = null;
    }

    @Override
    public void onResume() {
        // Dereferences worldClockModel, so onStart must have run before the complication resumes.
        worldClockModel.detach(context);
        super.onResume();
    }

    @Override
    public void onStart() {
        // The key and the zone set just below are both London, but formatTime always formats in
        // the city's own zone whichever time source it reads.
        worldClockPreviewModel =
                (PreviewTimeSource)DataManager.getInstance()
                    .get(DataSource.PREVIEW_TIME, "Europe/London");
        worldClockPreviewModel.init();
        worldClockPreviewModel.setTimeZone(TimeZone.getTimeZone("Europe/London"));


        // Registration comes before refreshData, which reads worldClockModel.
        registerTimeListeners();
        registerWorldClockListeners();
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        final ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.setText(buildLabel());
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return worldClockModel.getTitle();
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The host supplies the context when the tap runs.
        host.setTapAction(this::launchWorldClock);
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue value) {
        if (host == null) {
            return;
        }

        if (isHidden()) {
            return;
        }


        // The city key is checked first, so an event with both city and time keys takes this
        // branch, which also redraws.
        if (dataEvent.contains(DataKey.WORLDCLOCK_CITYINFO)) {
            setCityInfo(worldClockModel.getCityInfo());
            updateView();
        } else if (dataEvent.contains(DataKey.HOUR_0_23)
                 || dataEvent.contains(DataKey.MINUTE)
                 || dataEvent.contains(DataKey.AMPM_STATE)
                 || dataEvent.contains(DataKey.IS_24HOUR_MODE)) {
            // No field changes on a time event; the next label reads fresh time from the model.
            updateView();
        }
    }

    @Override
    public void refreshData() {
        setCityInfo(worldClockModel.getCityInfo());
    }

    public final void setCityInfo(WorldClockModel.CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    /**
     * Returns a label with the city name and the time, separated with a blank.
     * The city name may be shortened so that the label fits the corner's width.
     *
     * @return the label in the form of CITY TIME
     */
    public final String buildLabel() {
        // cityInfo must already be set by refreshData or a city event, or this throws.
        String cityName = cityInfo.getName();
        final String time = formatTime();
        String label = cityName + " " + time;

        // A new paint is built on each call, using the same font and size that the label is
        // measured with.
        ComplicationPaint paint = new ComplicationPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        final FontStyle font = new FontStyle("sec-medium", 16f);
        paint.setTypeface(font.toTypeface());
        paint.setTextSize(16f);

        final float width = LABEL_WIDTHS[corner.getIndex()];

        // A label that fits is returned unchanged with the full city name.
        if (paint.measureText(label) <= width) {
            return label;
        }

        // Starts three characters short of the full name and drops one more character on each
        // pass; the loop ends only at the break.
        int cut = cityName.length() - 3;
        do {
            // cut-- uses the current value and then decrements. Example: "Johannesburg" (12 chars)
            // tries "Johannes..." plus time first, then "Johanne..." plus time, and so on.
            label = cityName.substring(0, cut--) + "... " + time;
            // Same test as above, not measured greater than the width, so the first shortened
            // label that fits is returned.
            if (!(paint.measureText(label) > width)) {
                break;
            }
        } while(true);

        return label;
    }

    public LineWidget.Receiver createReceiver() {
        return new LineWidget.Receiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WorldClockComplication.this.launchWorldClock(context);
            }
        };
    }

    public String formatTime() {
        final String pattern;
        // Picks the pattern: 24-hour gives "14:05"; otherwise an AM/PM state of 0 puts the marker
        // before the hour ("PM 2:05") and any other value puts it after ("2:05 PM").
        if (timeModel.is24HourMode()) {
            pattern = "HH:mm";
        } else if (timeModel.getAmPmState() == 0) {
            pattern = "a h:mm";
        } else {
            pattern = "h:mm a";
        }

        final long time;
        // The live time is used only in NORMAL mode outside preview. Otherwise the preview source's
        // time is used.
        if (mode == ComplicationMode.NORMAL && !isHidden()) {
            // The live time is used only in NORMAL mode when not hidden; the pattern above always
            // comes from the live time model.
            time = timeModel.getTime();
        } else {
            time = worldClockPreviewModel.getTime();
        }

        // The default locale sets the AM/PM marker text, and the zone comes from the city, so the
        // same instant shows each city's own local time.
        SimpleDateFormat format =
                new SimpleDateFormat(pattern, ULocale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(cityInfo.getTimeZoneId()));
        // Both sources are read as epoch milliseconds.
        return format.format(new Date(time));
    }

    public final void registerTimeListeners() {
        timeModel = (TimeSource)DataManager.getInstance().get(DataSource.TIME);
        DataBinder.bind(timeModel, mode);
        // All four keys route to onDataChanged, which only redraws for them.
        timeModel.addListener(DataKey.HOUR_0_23, this);
        timeModel.addListener(DataKey.MINUTE, this);
        timeModel.addListener(DataKey.AMPM_STATE, this);
        timeModel.addListener(DataKey.IS_24HOUR_MODE, this);
    }

    public final void registerWorldClockListeners() {
        // Example: a corner with index 2 fetches the model keyed "EDGE_BOTTOM_LEFT".
        final String key = CORNER_NAMES[corner.getIndex()];
        worldClockModel =
                (WorldClockModel)DataManager.getInstance()
                    .get(DataSource.WORLDCLOCK, key);
        DataBinder.bind(worldClockModel, mode);
        worldClockModel.addListener(DataKey.WORLDCLOCK_CITYINFO, this);
    }

    public final void launchWorldClock(Context context) {
        // The model is null before onStart or after onDestroy, and then the tap is only logged.
        if (worldClockModel != null) {
            try {
                // When no activity handles the model's intent, a store popup offers to install the
                // world clock app instead.
                context.startActivity(worldClockModel.getIntent());
            } catch (ActivityNotFoundException e) {
                GalaxyStoreAppInstallPopup.launch(context,
                        R.string.app_name_worldclock, "com.samsung.android.watch.worldclock");
            }
        } else {
            Logger.log("WorldClock", "onReceive() : modelWorldClock is null!");
        }
    }

    public final void unregisterTimeListeners() {
        // Unbinds before removing listeners, then nulls the model, so formatTime throws if it runs
        // after this.
        DataBinder.unbind(timeModel, mode);
        timeModel.removeListener(DataKey.HOUR_0_23, this);
        timeModel.removeListener(DataKey.MINUTE, this);
        timeModel.removeListener(DataKey.AMPM_STATE, this);
        timeModel.removeListener(DataKey.IS_24HOUR_MODE, this);
        timeModel = null;
    }

    public final void unregisterWorldClockListeners() {
        DataBinder.unbind(worldClockModel, mode);
        // Nulling here is what makes launchWorldClock take its logging branch after destruction.
        worldClockModel.removeListener(DataKey.WORLDCLOCK_CITYINFO, this);
        worldClockModel = null;
    }
}
