/*
 * Line complication showing the feels-like temperature in whole degrees from the live or preview
 * weather model.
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
 * Line complication showing the "feels like" temperature, truncated to whole degrees ("23°").
 */
public class FeelsLikeTempComplication extends LineDataComplication {
    public WeatherModel weatherModel;
    public WeatherModel previewModel;

    public FeelsLikeTempComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationFeelsLikeTemp", mode, pos, lineType, "feels_like", ComplicationEvents.EventType.FEELS_LIKE_TEMP);
    }

    @Override
    public void registerDataListeners() {
        weatherModel = bind(DataSource.WEATHER, DataKey.WEATHER_FEELSLIKE_TEMPERATURE);
        previewModel = load(DataSource.PREVIEW_WEATHER);
    }

    @Override
    public String readText() {
        // The cast truncates toward zero before the check, e.g. 23.7 gives 23 and -0.5 gives 0, so
        // NO_DATA is compared against the truncated integer.
        int temperature = (int) (isLive() ? weatherModel : previewModel).getFeelsLikeTemp();
        // NO_DATA gives null and the no-info text.
        return temperature == WeatherModel.NO_DATA ? null : temperature + "°";
    }
}
