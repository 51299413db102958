package app.watchface.complication2.line;

import android.graphics.Rect;

import app.data.DataKey;
import app.data.DataSource;
import app.data.TimeSource;
import app.data.WeatherModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

/**
 * Line complication showing the time of the next sunrise or sunset with its icon. Outside the
 * daytime span the sunrise comes next, inside it the sunset, as the edge sunrise picks its icon.
 */
public class SunriseComplication extends LineDataComplication {
    public WeatherModel weatherModel;
    public WeatherModel previewModel;
    public TimeSource timeSource;
    public TimeSource previewTimeSource;

    public SunriseComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationSunrise", mode, pos, lineType, "sunrise", ComplicationEvents.EventType.SUNSET_SUNRISE);
    }

    @Override
    public void registerDataListeners() {
        weatherModel = bind(DataSource.WEATHER, DataKey.WEATHER_SUNRISE_TIMESTAMP, DataKey.WEATHER_SUNSET_TIMESTAMP);
        timeSource = bind(DataSource.TIME, DataKey.HOUR_0_23_MINUTE);
        previewModel = load(DataSource.PREVIEW_WEATHER);
        previewTimeSource = load(DataSource.PREVIEW_TIME);
    }

    /** Sets the icon of the event it tells of; the no-info text shows only when both times are missing. */
    @Override
    public String readText() {
        WeatherModel weather = isLive() ? weatherModel : previewModel;
        if (weather.getSunriseTimestamp() == WeatherModel.NO_DATA && weather.getSunsetTimestamp() == WeatherModel.NO_DATA) {
            return null;
        }
        long time = (isLive() ? timeSource : previewTimeSource).getSecondOfDay();
        long sunrise = weather.getSunriseTime();
        long sunset = weather.getSunsetTime();
        boolean sunriseNext = sunset - sunrise > 0 ? time < sunrise || time >= sunset : time >= sunrise || time < sunset;
        setIconName(sunriseNext ? "sunrise" : "sunset");
        return sunriseNext ? weather.getSunriseText(false) : weather.getSunsetText(false);
    }
}
