/*
 * Counts down on an edge arc to the next sunrise or sunset and shows the time left as hours and
 * minutes. bind() attaches the live weather and time models, listening for both sun timestamps and
 * a minute tick, and initialises their preview counterparts; unbind() reverses each step.
 * updateData or an event stores the sun times, then updateProgress compares them with the current
 * second of day to fill percent and text, which the getters return as stored. Each updateView also
 * reloads the background.
 */
package app.widget.edge;

import android.content.Context;
import android.text.format.DateUtils;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.mode.ComplicationMode;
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
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.Corner;
import app.widget.edge.graph.ImageArcWidgetBase;

import java.util.Locale;

public class SunriseSunsetWidget extends ImageArcWidgetBase {
    public WeatherModel weatherModel = null;
    public PreviewWeatherModel previewWeather = null;
    public TimeSource timeModel;
    public PreviewTimeSource previewTime;

    /**
     * The timestamps are checked only against NO_DATA in updateProgress; the matching Time fields
     * hold the second of day that the countdown compares against.
     */
    public long sunsetTimestamp = 0L;
    public long sunsetTime = 0L;
    public long sunriseTimestamp = 0L;
    public long sunriseTime = 0L;

    public String text;
    public float percent;

    public SunriseSunsetWidget(Context context, ComplicationMode complicationMode, Corner corner) {
        super(context, complicationMode, corner, CurvedGraphWidget.GraphType.DOT);
    }

    @Override
    public void unbind() {
        DataBinder.detach(weatherModel, mode);
        weatherModel.removeListener(DataKey.WEATHER_SUNRISE_TIMESTAMP, this);
        weatherModel.removeListener(DataKey.WEATHER_SUNSET_TIMESTAMP, this);
        weatherModel = null;

        DataBinder.detach(timeModel, mode);
        timeModel.removeListener(DataKey.HOUR_0_23_MINUTE, this);
        timeModel = null;

        previewWeather.release();
        previewWeather = null;

        previewTime.release();
        previewTime = null;
    }

    @Override
    public void bind() {
        weatherModel = (WeatherModel) DataManager.getInstance().get(DataSource.WEATHER);
        DataBinder.attach(weatherModel, mode);
        weatherModel.addListener(DataKey.WEATHER_SUNRISE_TIMESTAMP, this);
        weatherModel.addListener(DataKey.WEATHER_SUNSET_TIMESTAMP, this);

        timeModel = (TimeSource) DataManager.getInstance().get(DataSource.TIME);
        DataBinder.attach(timeModel, mode);
        timeModel.addListener(DataKey.HOUR_0_23_MINUTE, this);

        previewWeather = (PreviewWeatherModel) DataManager.getInstance().get(DataSource.PREVIEW_WEATHER);
        previewWeather.init();

        previewTime = (PreviewTimeSource) DataManager.getInstance().get(DataSource.PREVIEW_TIME);
        previewTime.init();

        updateData();
    }

    @Override
    public String getIconPath() {
        // The sunrise icon shows while the countdown runs to sunrise: outside the daytime span if
        // sunrise comes before sunset, and from sunset to sunrise if the order is reversed. If the
        // two are equal, the second test never holds, so the sunset icon always shows.
        long time = usesPreviewData() ? previewTime.getSecondOfDay() : timeModel.getSecondOfDay();
        long intervalSunriseToSunset = sunsetTime - sunriseTime;
        boolean showSunriseIcon = intervalSunriseToSunset > 0 ?
                time < sunriseTime || time >= sunsetTime :
                time >= sunsetTime && time < sunriseTime;

        return showSunriseIcon ? "edge_icon/Weather icon/sunrise.png" : "edge_icon/Weather icon/sunset.png";
    }

    @Override
    public String getContentDescription() {
        return weatherModel.getSunriseText(true) +
                " " +
                weatherModel.getSunsetText(true);
    }

    @Override
    public float getProgress() {
        return percent;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        if (usesPreviewData())
            return;

        boolean updateProgress = false;
        if (dataEvent.matches(DataKey.WEATHER_SUNRISE_TIMESTAMP)) {
            sunriseTimestamp = dataValue.asLong();
            // The second-of-day value is read from the model, not from the event value, which
            // holds the timestamp.
            sunriseTime = weatherModel.getSunriseTime();
            updateProgress = true;
        } else if (dataEvent.matches(DataKey.WEATHER_SUNSET_TIMESTAMP)) {
            sunsetTimestamp = dataValue.asLong();
            sunsetTime = weatherModel.getSunsetTime();
            updateProgress = true;
        } else if (dataEvent.matches(DataKey.HOUR_0_23_MINUTE)) {
            // A minute tick brings no new sun data but moves the countdown on.
            updateProgress = true;
        }

        if (updateProgress) {
            updateProgress();
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            sunriseTimestamp = previewWeather.getSunriseTimestamp();
            sunriseTime = previewWeather.getSunriseTime();
            sunsetTimestamp = previewWeather.getSunsetTimestamp();
            sunsetTime = previewWeather.getSunsetTime();
        } else {
            sunriseTimestamp = weatherModel.getSunriseTimestamp();
            sunriseTime = weatherModel.getSunriseTime();
            sunsetTimestamp = weatherModel.getSunsetTimestamp();
            sunsetTime = weatherModel.getSunsetTime();
        }
        // percent and text change only here and in onDataChanged, so the getters show the result
        // of the last such call.
        updateProgress();
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.SUNSET_SUNRISE));
    }

    @Override
    public void updateView() {
        super.updateView();

        if (view != null) {
            // Reloads the background and sets it on the view again after every base update.
            loadBackground(true);
            view.setBackground(backgroundBitmap);
        }
    }

    @Override
    public String[] getImagePaths() {
        return new String[]{
                "Edge/Sunrise/informative_digital_edge_sunrise_progress_01.png",
                "Edge/Sunrise/informative_digital_edge_sunrise_progress_02.png",
                "Edge/Sunrise/informative_digital_edge_sunrise_progress_04.png",
                "Edge/Sunrise/informative_digital_edge_sunrise_progress_03.png"
        };
    }

    public final String formatRemaining(long remainingMillis) {
        // Whole minutes plus one, so any partial minute counts up: 59 min 30 s gives 59 + 1 = 60,
        // which becomes the next hour below and shows "01:00". Exactly 6 hours shows "06:01".
        int min = (int) ((remainingMillis / DateUtils.MINUTE_IN_MILLIS) % 60) + 1;
        // Hours wrap at 24, so the result stays within a day.
        int hour = (int) ((remainingMillis / DateUtils.HOUR_IN_MILLIS) % 24);

        if (min == 60) {
            hour += 1;
            min = 00;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", hour, min);
    }

    public final void updateProgress() {
        // Counts as no data only when both timestamps are NO_DATA; with one present, the countdown
        // still runs on the stored times.
        if (sunriseTimestamp == WeatherModel.NO_DATA.intValue() &&
                sunsetTimestamp == WeatherModel.NO_DATA.intValue()) {           // no data
            percent = 0.0f;
            text = context.getString(R.string.compl_data_no_info);
        } else {
            long remainingTime;
            long totalTime;

            long time = usesPreviewData() ? previewTime.getSecondOfDay() : timeModel.getSecondOfDay();

            // Sunrise before sunset in the day. With sunrise 21600 and sunset 64800: at noon
            // (43200) the middle branch gives 21600 left of 43200, so 50 and "06:01"; at 72000 the
            // last branch gives 86400 - 72000 + 21600 = 36000 left of a 43200 night, about 83.3
            // and "10:01".
            if (sunriseTime < sunsetTime) {
                if (time < sunriseTime) {
                    remainingTime = sunriseTime - time;
                    totalTime = 86400L - sunsetTime + sunriseTime;
                } else if (time < sunsetTime) {
                    remainingTime = sunsetTime - time;
                    totalTime = sunsetTime - sunriseTime;
                } else {
                    remainingTime = 86400L - time + sunriseTime;
                    totalTime = 86400L - sunsetTime + sunriseTime;
                }
            } else {
                // Sunset comes first in the day, or the two times are equal. The same three cases
                // are mirrored, and the span from sunrise to sunset crosses midnight; equal times
                // give a total of 86400.
                if (time < sunsetTime) {
                    remainingTime = sunsetTime - time;
                    totalTime = 86400L - sunriseTime + sunsetTime;
                } else if (time < sunriseTime) {
                    remainingTime = sunriseTime - time;
                    totalTime = sunriseTime - sunsetTime;
                } else {
                    remainingTime = 86400L - time + sunsetTime;
                    totalTime = 86400L - sunriseTime + sunsetTime;
                }
            }
            percent = Math.min(((float) remainingTime / totalTime) * 100.0f, 100.0f);
            // remainingTime is in seconds, so it is converted to milliseconds for formatRemaining.
            text = formatRemaining(remainingTime * 1000);
        }
    }
}
