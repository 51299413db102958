/*
 * Line complication showing the day or night chance of rain from the bound weather model, or from
 * the preview weather outside live mode.
 */
package app.watchface.complication2.line;

import android.graphics.Rect;

import app.data.DataKey;
import app.data.DataSource;
import app.data.WeatherModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the chance of rain of the day or of the night, whichever now falls
 * in, as the edge rain chance does.
 */
public class ChanceOfRainComplication extends LineDataComplication {
    public WeatherModel weatherModel;
    public WeatherModel previewModel;

    public ChanceOfRainComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationChanceOfRain", mode, pos, lineType, "chance_of_rain", ComplicationEvents.EventType.CHANCE_OF_RAIN);
    }

    @Override
    public void registerDataListeners() {
        // Sunrise, sunset and timezone keys are listened to as well, so the text redraws when the
        // day and night boundary data changes, not only the chance values.
        weatherModel = bind(DataSource.WEATHER, DataKey.WEATHER_DAY_CHANCE_OF_RAIN, DataKey.WEATHER_NIGHT_CHANCE_OF_RAIN,
                DataKey.WEATHER_TIMEZONE, DataKey.WEATHER_SUNRISE_TIMESTAMP, DataKey.WEATHER_SUNSET_TIMESTAMP);
        previewModel = load(DataSource.PREVIEW_WEATHER);
    }

    @Override
    public String readText() {
        WeatherModel weather = isLive() ? weatherModel : previewModel;
        // A getDayNight result of 1 picks the day chance and any other result the night chance;
        // the wall clock is used rather than a TimeSource, so preview weather is judged against
        // the real current time.
        int chance = WeatherModel.getDayNight(System.currentTimeMillis(), weather.getSunriseTimestamp(), weather.getSunsetTimestamp()) == 1
                ? weather.getDayChanceOfRain() : weather.getNightChanceOfRain();
        // INVALID maps to null, which shows the no-info text.
        return chance == WeatherModel.INVALID ? null : chance + "%";
    }
}
