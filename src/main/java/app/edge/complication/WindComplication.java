/*
 * Shows wind speed and direction from the weather model as text over up to two lines, or a no-info
 * string when there is no direction value. registerListeners listens for three wind keys on the
 * live WeatherModel, binds it and initialises a preview weather model. refreshData copies degree,
 * speed and unit from whichever source the mode and hidden state select. Any wind event rereads
 * all three and redraws, and createItem builds the text from the cached fields.
 */
package app.edge.complication;

import android.content.Context;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewWeatherModel;
import app.data.WeatherModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;

public class WindComplication extends ModeComplication {
    public WeatherModel windModel;
    public PreviewWeatherModel previewModel;

    public String windSpeedText;
    public String windUnitText;
    /**
     * Doubles as the no-data marker: createItem compares it against WeatherModel.NO_DATA.
     */
    public int windDegree;

    @Override
    public String getIconPath() {
        return "edge_icon/Weather icon/weather_flat/windy_flat.png";
    }

    public WindComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public void onDestroy() {
        // The null checks let onDestroy run even if onStart never did; windModel itself is kept,
        // so getContentDescription can still reach it.
        if (windModel != null) {
            DataBinder.unbind(windModel, mode);
            windModel.removeListener(DataKey.WEATHER_WIND_DIRECTION_STRING, this);
            windModel.removeListener(DataKey.WEATHER_WIND_SPEED_UNIT, this);
            windModel.removeListener(DataKey.WEATHER_WIND_SPEED_VALUE, this);
        }

        if (previewModel != null) {
            previewModel.release();
            previewModel = null;
        }
    }

    @Override
    public void onStart() {
        registerListeners();
        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        String detailString;

        // Only the degree is checked; the speed and unit strings are used as they are whenever a
        // degree is present.
        if (windDegree == WeatherModel.NO_DATA.intValue()) {
            detailString = context.getString(R.string.compl_data_no_info);
        } else {
            // The speed text comes first, then a blank, then whatever formatWind builds from the
            // degree and the unit text.
            detailString = windSpeedText + " "
                    + WeatherModel.formatWind(context, windDegree, windUnitText);
        }

        final ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        // Allows the combined speed and direction text to wrap onto a second line.
        builder.setLines(2);
        builder.setText(detailString);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return windModel.getTitle();
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }

        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.WIND));
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue value) {
        if (dataEvent.contains(DataKey.WEATHER_WIND_DIRECTION_STRING)
                || dataEvent.contains(DataKey.WEATHER_WIND_SPEED_UNIT)
                || dataEvent.contains(DataKey.WEATHER_WIND_SPEED_VALUE)) {
            // All three fields are reread together from the selected source, so the value argument
            // is never used and one key's event still leaves the fields consistent.
            refreshData();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        // Live data is used only in NORMAL mode outside preview. Every other mode, and preview,
        // read the preview model.
        if (mode != ComplicationMode.NORMAL || isHidden()) {
            // Any mode other than NORMAL, or the hidden state, reads the preview model; see the
            // note above.
            windDegree = previewModel.getWindDegree();
            windUnitText = previewModel.getWindUnitText();
            windSpeedText = previewModel.getWindSpeedText();
        } else {
            windDegree = windModel.getWindDegree();
            windSpeedText = windModel.getWindSpeedText();
            windUnitText = windModel.getWindUnitText();
        }
    }

    public final void registerListeners() {
        windModel = (WeatherModel) DataManager.getInstance().get(DataSource.WEATHER);
        windModel.addListener(DataKey.WEATHER_WIND_DIRECTION_STRING, this);
        windModel.addListener(DataKey.WEATHER_WIND_SPEED_UNIT, this);
        windModel.addListener(DataKey.WEATHER_WIND_SPEED_VALUE, this);
        // Binding follows the three listeners here; the preview model is initialised next so that
        // refreshData in onStart can read it.
        DataBinder.bind(windModel, mode);

        previewModel = (PreviewWeatherModel) DataManager.getInstance().get(DataSource.PREVIEW_WEATHER);
        previewModel.init();
    }
}
