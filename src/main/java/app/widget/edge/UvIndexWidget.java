/*
 * Shows the UV index on a dotted arc. bind attaches the live weather model with listeners for UV
 * level and UV text, starts the preview weather model, and loads level and text from the source
 * usesPreviewData picks. computePercent turns the level into a percentage of the model's min..max
 * span, and the result is cached in progress. progress also holds NO_VALUE when there is no level
 * or no usable span. getProgress and getText read the cache and turn NO_VALUE into 0 and the
 * no-info string; unbind must come after bind.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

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
import app.watchface.complication.Corner;
import com.samsung.android.watch.watchface.solterex.R;
import app.widget.edge.graph.ImageArcWidgetBase;

public class UvIndexWidget extends ImageArcWidgetBase {

    /**
     * Live model, set by registerListeners. onDataChanged and getContentDescription read it, so
     * both need bind first.
     */
    public WeatherModel weather = null;

    public PreviewWeatherModel previewWeather = null;

    public int progress;
    public String text;

    public UvIndexWidget(Context context, ComplicationMode mode, Corner corner) {
        super(context, mode, corner, CurvedGraphWidget.GraphType.DOT);
    }

    @Override
    public void bind() {
        registerListeners();
        updateData();
    }

    @Override
    public void unbind() {
        unregisterListeners();
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Weather icon/uv.png";
    }

    @Override
    public String[] getImagePaths() {
        // Chosen by corner index in the ImageArcWidgetBase constructor, in the order 01, 02, 04,
        // 03.
        return new String[]{"quart_edge_graph_bg/UV/quart_edge_uv_progress_01.png",
                "quart_edge_graph_bg/UV/quart_edge_uv_progress_02.png",
                "quart_edge_graph_bg/UV/quart_edge_uv_progress_04.png",
                "quart_edge_graph_bg/UV/quart_edge_uv_progress_03.png"};
    }

    @Override
    public String getContentDescription() {
        return weather.getUvContentDescription();
    }

    @Override
    public float getProgress() {
        // NO_VALUE is sent to the view as an empty graph rather than passed through.
        return WeatherModel.NO_VALUE.intValue() == progress ? 0.0f : progress;
    }

    @Override
    public String getText() {
        if (WeatherModel.NO_VALUE.intValue() == progress) {
            return context.getString(R.string.compl_data_no_info);
        }
        return text;
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        // Preview data comes from the preview model, so live events are ignored; setPreview
        // reloads through updateData.
        if (view == null) return;
        if (usesPreviewData()) {
            return;
        }

        if (event.contains(DataKey.WEATHER_UV_LEVEL)) {
            // The live event carries only the level, so min and max are read from the model at the
            // moment the event arrives.
            setProgress(computePercent(value.getIntValue(), weather.getUvMax(), weather.getUvMin()));
        } else if (event.contains(DataKey.WEATHER_UV_STRING)) {
            setText(value.getStringValue());
        }
        // Runs for any event that gets past the preview check, even one with neither UV key.
        updateView();
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setProgress(computePercent(previewWeather.getUvLevel(),
                    previewWeather.getUvMax(), previewWeather.getUvMin()));
            setText(previewWeather.getUvText());
        } else {
            setProgress(computePercent(weather.getUvLevel(),
                    weather.getUvMax(), weather.getUvMin()));
            setText(weather.getUvText());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null) return;
        view.setTapAction((context) -> EventLogger.log(context, ComplicationEvents.EventType.UV_INDEX));
    }

    public final int computePercent(int value, int maxValue, int minValue) {
        if (value == WeatherModel.NO_VALUE.intValue()) {
            return WeatherModel.NO_VALUE;
        }
        int range = maxValue - minValue;
        // Example: level 6 with min 0 and max 11 gives 600 / 11 = 54. A span of zero or less
        // yields NO_VALUE, and a level outside min..max gives a result outside 0..100.
        return range > 0 ? (value - minValue) * 100 / range : WeatherModel.NO_VALUE;
    }

    public final void registerListeners() {
        weather = (WeatherModel) DataManager.getInstance().getModel(DataSource.WEATHER);
        DataBinder.attach(weather, mode);
        weather.addListener(DataKey.WEATHER_UV_LEVEL, this);
        weather.addListener(DataKey.WEATHER_UV_STRING, this);

        previewWeather = (PreviewWeatherModel) DataManager.getInstance().getModel(DataSource.PREVIEW_WEATHER);
        previewWeather.start();
    }

    public final void unregisterListeners() {
        DataBinder.detach(weather, mode);
        weather.removeListener(DataKey.WEATHER_UV_LEVEL, this);
        weather.removeListener(DataKey.WEATHER_UV_STRING, this);
        weather = null;

        previewWeather.stop();
        previewWeather = null;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onConfigChanged() {
        // Only with no data is the base refresh run, which renews the number format and redraws.
        if (WeatherModel.NO_VALUE.intValue() == progress) {
            //No data
            super.onConfigChanged();
        }
    }
}
