/*
 * Shows the feels-like temperature on an edge slot as a label followed by whole degrees, or a
 * no-info text when the weather source has no value. onStart binds the live weather model to the
 * mode, listens for the feels-like key and loads a preview model; onDestroy reverses this. Only
 * createItem reads the stored temperature, and while hidden that value comes from the preview
 * model.
 */
package app.edge.complication;

import android.content.Context;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewWeatherModel;
import app.data.WeatherModel;
import app.render.ComplicationRenderData;

public class FeelsLikeComplication extends ModeComplication {

    /**
     * Compared against WeatherModel.NO_DATA in createItem to choose between the no-info text and a
     * number.
     */
    public float feelsLikeTemp;

    public WeatherModel weather;
    public PreviewWeatherModel previewWeather;

    public FeelsLikeComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(weather, mode);
        weather.removeListener(DataKey.WEATHER_FEELSLIKE_TEMPERATURE, this);
        weather = null;
        previewWeather.release();
        previewWeather = null;
    }

    @Override
    public void onStart() {
        weather = (WeatherModel)DataManager.getInstance().get(DataSource.WEATHER);
        DataBinder.bind(weather, mode);
        weather.addListener(DataKey.WEATHER_FEELSLIKE_TEMPERATURE, this);

        previewWeather = (PreviewWeatherModel)DataManager.getInstance().get(DataSource.PREVIEW_WEATHER);
        previewWeather.load();

        refreshData();
    }

    /**
     * The int cast truncates toward zero, so 23.7 gives "23°" and -2.6 gives "-2°"; the label gets
     * a trailing space so the two texts read as one phrase.
     */
    @Override
    public ComplicationRenderData createItem() {
        // 999 marks a missing temperature
        String text = Float.compare(feelsLikeTemp, WeatherModel.NO_DATA.floatValue()) == 0 ? context.getString(R.string.compl_data_no_info) :
                ((int)feelsLikeTemp + "°");

        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(context.getString(R.string.compl_name_feels_like_temp) + " ");
        builder.addText(text);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        return weather.getDescription();
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The tap only logs a feels-like event.
        host.setTapAction(
                context -> EventLogger.log(context, ComplicationEvents.EventType.FEELS_LIKE_TEMP));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Weather icon/feels_like.png";
    }
    
    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.WEATHER_FEELSLIKE_TEMPERATURE)) {
            // The payload is stored, then refreshData takes the value from the weather model again
            // before the redraw.
            feelsLikeTemp = data.getFloat();
            refreshData();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            feelsLikeTemp = previewWeather.getFeelsLikeTemp();
        } else {
            feelsLikeTemp = weather.getFeelsLikeTemp();
        }
    }

}
