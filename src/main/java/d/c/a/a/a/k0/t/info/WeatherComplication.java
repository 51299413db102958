/*
 * Shows current weather as an icon plus a temperature, listening to both the weather and time
 * models. onStart() registers the weather listeners, then the time listeners and preview models,
 * before refreshData() copies the icon and temperatures from the live or preview source.
 * onDestroy() unregisters both and must follow onStart(), since it dereferences the fields set
 * there. Weather events store one value and redraw; date and minute events only redraw, which
 * keeps subclasses that show the date current. createItem() builds the rendered row, and
 * getIconPath() turns iconNumber into an asset path.
 */
package d.c.a.a.a.k0.t.info;

import android.content.Context;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewTimeSource;
import app.data.PreviewWeatherModel;
import app.data.TimeSource;
import app.data.WeatherModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

public class WeatherComplication extends ModeComplication {
    /**
     * Always within 0..23, because setIconNumber replaces anything else with 0.
     */
    public int iconNumber;
    /**
     * Temperatures are compared with WeatherModel.INVALID after an int cast to detect missing
     * readings.
     */
    public float currentTemperature;
    public float highTemperature;
    public float lowTemperature;

    // Data sources
    public TimeSource timeSource;
    public PreviewTimeSource previewTimeSource;

    public WeatherModel weatherSource;
    public PreviewWeatherModel previewWeatherSource;

    public WeatherComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override public void onDestroy() {
        unregisterWeatherListeners();
        unregisterTimeListeners();
    }

    @Override public void onStart() {
        registerWeatherListeners();
        registerTimeListeners();
        // refreshData runs after registration so it reads the sources just obtained; if called
        // earlier, it would find them null.
        refreshData();
    }

    @Override public ComplicationRenderData createItem() {
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        // The layout is the icon, a gap of 2, then the temperature text. getTemperatureText falls
        // back to the high/low range when there is no current reading.
        builder.addIcon(icon);
        builder.addSpace(2);
        builder.addText(getTemperatureText());
        return builder.build();
    }

    @Override public String getContentDescription() {
        return weatherSource.getDescription();
    }

    @Override public String getIconPath() {
        Logger.debug("Weather", "getIconPath from convertedIconNum: " + iconNumber);
        String weatherType = weatherSource.getIconName(iconNumber);
        // Round hosts use the flat icon set. Both paths take the icon name from the weather model
        // by iconNumber.
        if (host.isRound()) {
            return "edge_icon/Weather icon/weather_flat/" + weatherType + "_flat.png";
        } else {
            return "edge_icon/Weather icon/weather/" + weatherType + ".png";
        }
    }

    @Override public void installTapAction() {
        if (host == null) {
            return;
        }
        host.setTapAction(ctx -> {
            EventLogger.log(ctx, ComplicationEvents.EventType.WEATHER);
        });
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (host == null) {
            return;
        }

        // While hidden, the values come from the preview model, so live events are dropped instead
        // of overwriting them.
        if (isHidden()) {
            return;
        }

        if (event.contains(DataKey.WEATHER_ICON_NUMBER)) {
            setIconNumber(value.getInt());
            updateView();
        } else if (event.contains(DataKey.WEATHER_CURRENT_TEMPERATURE)) {
            setCurrentTemperature(value.getFloat());
            updateView();
        } else if (event.contains(DataKey.WEATHER_HIGH_TEMPERATURE)) {
            setHighTemperature(value.getFloat());
            updateView();
        } else if (event.contains(DataKey.WEATHER_LOW_TEMPERATURE)) {
            setLowTemperature(value.getFloat());
            updateView();
        } else if (event.contains(DataKey.HOUR_0_23_MINUTE) || event.contains(DataKey.YEAR_MONTH_DAY)) {
            updateView();
        }
    }

    @Override public void refreshData() {
        if (isHidden()) {
            setIconNumber(previewWeatherSource.getIconNumber());
            setCurrentTemperature(previewWeatherSource.getCurrentTemperature());
            setHighTemperature(previewWeatherSource.getHighTemperature());
            setLowTemperature(previewWeatherSource.getLowTemperature());
        } else {
            setIconNumber(weatherSource.getIconNumber());
            setCurrentTemperature(weatherSource.getCurrentTemperature());
            setHighTemperature(weatherSource.getHighTemperature());
            setLowTemperature(weatherSource.getLowTemperature());
        }
    }

    public String getTemperatureRange() {
        // The cast truncates, so only values whose integer part equals INVALID count as missing,
        // and both high and low must be valid. Example: high 23.6 and low 14.2 give "24°/14°".
        if ((int) highTemperature == WeatherModel.INVALID || (int) lowTemperature == WeatherModel.INVALID) {
            return context.getString(R.string.compl_data_no_info);
        }
        return Math.round(highTemperature) + "°/" + Math.round(lowTemperature) + "°";
    }

    public final String getTemperatureText() {
        // Example: 18.4 shows "18°". When the current reading is invalid, the high/low range or
        // the no-info text is shown instead.
        if ((int) currentTemperature == WeatherModel.INVALID) {
            return getTemperatureRange();
        }
        return Math.round(currentTemperature) + "°";
    }

    /**
     * Attaches the live time model for the mode and listens for the date and hour-minute keys,
     * which onDataChanged turns into redraws.
     */
    public final void registerTimeListeners() {
        timeSource = (TimeSource) DataManager.getInstance().getModel(DataSource.TIME);
        DataBinder.attach(timeSource, mode);
        timeSource.addListener(DataKey.YEAR_MONTH_DAY, this);
        timeSource.addListener(DataKey.HOUR_0_23_MINUTE, this);

        previewTimeSource = (PreviewTimeSource) DataManager.getInstance().getModel(DataSource.PREVIEW_TIME);
        previewTimeSource.acquire();
    }

    /**
     * Registers the four weather keys that onDataChanged maps to fields, then acquires the preview
     * weather model used while hidden.
     */
    public final void registerWeatherListeners() {
        weatherSource = (WeatherModel) DataManager.getInstance().getModel(DataSource.WEATHER);
        DataBinder.attach(weatherSource, mode);
        weatherSource.addListener(DataKey.WEATHER_ICON_NUMBER, this);
        weatherSource.addListener(DataKey.WEATHER_CURRENT_TEMPERATURE, this);
        weatherSource.addListener(DataKey.WEATHER_HIGH_TEMPERATURE, this);
        weatherSource.addListener(DataKey.WEATHER_LOW_TEMPERATURE, this);

        previewWeatherSource = (PreviewWeatherModel) DataManager.getInstance().getModel(DataSource.PREVIEW_WEATHER);
        previewWeatherSource.acquire();
    }

    public final void unregisterTimeListeners() {
        DataBinder.detach(timeSource, mode);
        timeSource.removeListener(DataKey.YEAR_MONTH_DAY, this);
        timeSource.removeListener(DataKey.HOUR_0_23_MINUTE, this);
        timeSource = null;

        previewTimeSource.release();
        previewTimeSource = null;
    }

    /**
     * Removes exactly the keys registerWeatherListeners() added, before clearing the fields.
     */
    public final void unregisterWeatherListeners() {
        DataBinder.detach(weatherSource, mode);
        weatherSource.removeListener(DataKey.WEATHER_ICON_NUMBER, this);
        weatherSource.removeListener(DataKey.WEATHER_CURRENT_TEMPERATURE, this);
        weatherSource.removeListener(DataKey.WEATHER_HIGH_TEMPERATURE, this);
        weatherSource.removeListener(DataKey.WEATHER_LOW_TEMPERATURE, this);
        weatherSource = null;

        previewWeatherSource.release();
        previewWeatherSource = null;
    }

    public final void setCurrentTemperature(float currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public final void setHighTemperature(float highTemperature) {
        this.highTemperature = highTemperature;
    }

    /**
     * The value comes from WEATHER_ICON_NUMBER and is kept as iconNumber, which picks the icon in
     * getIconPath.
     */
    public final void setIconNumber(int number) {
        // Values outside 0..23 fall back to the first icon
        if (number >= 0 && number < 24) {
            this.iconNumber = number;
        } else {
            // Example: both 24 and -1 store 0.
            iconNumber = 0;
        }
    }

    public final void setLowTemperature(float lowTemperature) {
        this.lowTemperature = lowTemperature;
    }
}
