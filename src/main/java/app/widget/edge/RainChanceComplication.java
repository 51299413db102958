/*
 * Shows the chance of rain as a percentage and as a curved gauge, picking the day or night figure
 * by the current time. bind() attaches the live weather model, listens for both chances and for
 * the time zone, sunrise and sunset keys, and acquires the preview model. updateData() then copies
 * both figures, and unbind() removes every listener again. Chance events store a figure and
 * redraw. Time zone and sun events only redraw, because the day or night choice is recomputed from
 * the live model each time getText or getProgress runs.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.CurvedWidgetBase;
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

public class RainChanceComplication extends CurvedWidgetBase {
    // Data sources
    public WeatherModel weatherSource;
    public PreviewWeatherModel previewWeatherSource;

    // Data values (status)
    public int dayChanceOfRain;
    public int nightChanceOfRain;

    public RainChanceComplication(Context context, ComplicationMode mode) {
        super(context, mode, CurvedGraphWidget.GraphType.NORMAL_FILL);
    }

    @Override public void unbind() {
        unregisterWeather();
    }

    @Override public void bind() {
        registerWeather();
        // Filling both figures right after registering gives the first draw data before any event
        // arrives.
        updateData();
    }

    @Override public String getContentDescription() {
        // Speaks the live model's description, even when the shown figures come from the preview
        // model.
        return weatherSource.getChanceOfRainDescription(null);
    }

    @Override public float getProgress() {
        // 1 means daytime between sunrise and sunset
        int day_night = WeatherModel.getDayNight(System.currentTimeMillis(), weatherSource.getSunriseTimestamp(), weatherSource.getSunsetTimestamp());
        // Sunrise and sunset come from the live model and the clock is the system clock, even
        // while the stored figures come from the preview model.
        int chanceOfRain = day_night == 1 ? dayChanceOfRain : nightChanceOfRain;

        // An invalid figure leaves the gauge empty instead of drawing its sentinel value; a valid
        // 40 fills it to 40.
        return chanceOfRain == WeatherModel.INVALID ? 0.0f : chanceOfRain;
    }

    @Override public void onDataChanged(DataEvent event, DataValue value) {
        if (view == null) {
            return;
        }

        if (usesPreviewData()) {
            return;
        }

        if (event.contains(DataKey.WEATHER_DAY_CHANCE_OF_RAIN)) {
            setDayChanceOfRain(value.getInt());
            updateView();
        } else if (event.contains(DataKey.WEATHER_NIGHT_CHANCE_OF_RAIN)) {
            setNightChanceOfRain(value.getInt());
            updateView();
        } else if (event.contains(DataKey.WEATHER_TIMEZONE)
                || event.contains(DataKey.WEATHER_SUNRISE_TIMESTAMP)
                || event.contains(DataKey.WEATHER_SUNSET_TIMESTAMP)) {
            // These keys change no stored field. Redrawing lets getText and getProgress recompute
            // day or night with the new times.
            updateView();
        }
    }

    @Override public String getText() {
        int day_night = WeatherModel.getDayNight(System.currentTimeMillis(), weatherSource.getSunriseTimestamp(), weatherSource.getSunsetTimestamp());
        int chanceOfRain = day_night == 1 ? dayChanceOfRain : nightChanceOfRain;

        // Uses the same day or night choice as getProgress. An invalid figure becomes the no-info
        // text; otherwise 40, for example, becomes "40%".
        if (chanceOfRain == WeatherModel.INVALID) {
            return context.getString(R.string.compl_data_no_info);
        }

        return chanceOfRain + "%";
    }

    /**
     * While preview data is used, both figures come from the preview model.
     */
    @Override public void updateData() {
        if (usesPreviewData()) {
            setDayChanceOfRain(previewWeatherSource.getDayChanceOfRain());
            setNightChanceOfRain(previewWeatherSource.getNightChanceOfRain());
        } else {
            setDayChanceOfRain(weatherSource.getDayChanceOfRain());
            setNightChanceOfRain(weatherSource.getNightChanceOfRain());
        }
    }

    @Override public void applyTapAction() {
        if (view == null) {
            return;
        }
        view.setTapAction(ctx -> {
            EventLogger.log(ctx, ComplicationEvents.EventType.CHANCE_OF_RAIN);
        });
    }

    public final void registerWeather() {
        weatherSource = (WeatherModel) DataManager.getInstance().getModel(DataSource.WEATHER);
        DataBinder.attach(weatherSource, mode);
        weatherSource.addListener(DataKey.WEATHER_DAY_CHANCE_OF_RAIN, this);
        weatherSource.addListener(DataKey.WEATHER_NIGHT_CHANCE_OF_RAIN, this);
        weatherSource.addListener(DataKey.WEATHER_TIMEZONE, this);
        weatherSource.addListener(DataKey.WEATHER_SUNRISE_TIMESTAMP, this);
        weatherSource.addListener(DataKey.WEATHER_SUNSET_TIMESTAMP, this);

        previewWeatherSource = (PreviewWeatherModel) DataManager.getInstance().getModel(DataSource.PREVIEW_WEATHER);
        previewWeatherSource.acquire();
    }

    /**
     * Removes exactly the five keys registerWeather() added, then releases the preview model. It
     * dereferences both fields, so it must follow registerWeather().
     */
    public final void unregisterWeather() {
        DataBinder.detach(weatherSource, mode);
        weatherSource.removeListener(DataKey.WEATHER_DAY_CHANCE_OF_RAIN, this);
        weatherSource.removeListener(DataKey.WEATHER_NIGHT_CHANCE_OF_RAIN, this);
        weatherSource.removeListener(DataKey.WEATHER_TIMEZONE, this);
        weatherSource.removeListener(DataKey.WEATHER_SUNRISE_TIMESTAMP, this);
        weatherSource.removeListener(DataKey.WEATHER_SUNSET_TIMESTAMP, this);
        weatherSource = null;

        previewWeatherSource.release();
        previewWeatherSource = null;
    }

    public final void setDayChanceOfRain(int dayChanceOfRain) {
        this.dayChanceOfRain = dayChanceOfRain;
    }

    public final void setNightChanceOfRain(int nightChanceOfRain) {
        this.nightChanceOfRain = nightChanceOfRain;
    }

    @Override public String getIconPath() {
        return "edge_icon/Weather icon/rain_high.png";
    }
}
