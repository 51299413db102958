/*
 * Line complication showing the fine dust value as a plain integer, read from the live or preview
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
 * Line complication showing the fine dust value, as the ultra fine dust line shows its own.
 */
public class FineDustComplication extends LineDataComplication {
    public WeatherModel weatherModel;
    public WeatherModel previewModel;

    public FineDustComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationFineDust", mode, pos, lineType, "finedust", ComplicationEvents.EventType.AIR_QUALITY);
    }

    @Override
    public void registerDataListeners() {
        // Only the fine dust key triggers a redraw.
        weatherModel = bind(DataSource.WEATHER, DataKey.WEATHER_FINEDUST_VALUE);
        previewModel = load(DataSource.PREVIEW_WEATHER);
    }

    @Override
    public String readText() {
        int value = (isLive() ? weatherModel : previewModel).getFinedustValue();
        // NO_DATA gives null and the no-info text; any other value is shown without units, e.g. 42
        // gives "42".
        return value == WeatherModel.NO_DATA ? null : Integer.toString(value);
    }
}
