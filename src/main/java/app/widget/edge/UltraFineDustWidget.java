/*
 * Shows ultra-fine dust as a dotted arc graph. bind attaches the live weather model, listens for
 * the dust value and dust string keys, and starts the preview weather model. updateData then fills
 * value, text and percent from whichever source usesPreviewData picks. Live events update one
 * field and redraw, while preview data arrives only through updateData. getText and getProgress
 * read the cached fields, and a NO_VALUE marker in percent switches the text to the no-info
 * string. unbind must follow bind, because it detaches and clears both models.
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

import java.util.Locale;

public class UltraFineDustWidget extends ImageArcWidgetBase {

    /**
     * Live model, set in registerListeners and cleared in unregisterListeners.
     * getContentDescription reads it even when preview data is shown, so it needs bind first.
     */
    public WeatherModel weather;
    public PreviewWeatherModel previewWeather;

    public String text;
    /**
     * value is the raw reading. percent is derived from it in updatePercent and also carries the
     * NO_VALUE marker when there is no reading.
     */
    public int value;
    public int percent;

    public UltraFineDustWidget(Context context, ComplicationMode mode, Corner corner) {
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
        return "edge_icon/Weather icon/ultra_finedust.png";
    }

    @Override
    public float getProgress() {
        // Passes percent to the view unchanged, including the NO_VALUE marker.
        return percent;
    }

    @Override
    public String[] getImagePaths() {
        // The images are listed in the order 01, 02, 04, 03 and picked by corner index in the
        // ImageArcWidgetBase constructor, so index 2 gets image 04. This runs during the
        // superclass constructor, so it must not rely on fields of this class.
        return new String[]{"quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_01.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_02.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_04.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_03.png"};
    }

    @Override
    public String getContentDescription() {
        return weather.getUltraFineDustContentDescription();
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        // Preview data comes from the preview model, so live events are ignored; setPreview
        // reloads through updateData.
        if (view == null) return;
        if (usesPreviewData()) {
            return;
        }

        // Only the key named by the event is applied, and the other cached field keeps its last
        // value. An event with neither key causes no redraw.
        if (event.contains(DataKey.WEATHER_ULTRA_FINEDUST_VALUE)) {
            setValue(value.getIntValue());
            updateView();
        } else if (event.contains(DataKey.WEATHER_ULTRA_FINEDUST_STRING)) {
            setText(value.getStringValue());
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setValue(previewWeather.getUltraFineDustValue());
            setText(previewWeather.getUltraFineDustText());
        } else {
            setValue(weather.getUltraFineDustValue());
            setText(weather.getUltraFineDustText());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null) {
            return;
        }
        view.setTapAction((context) -> EventLogger.log(context, ComplicationEvents.EventType.AIR_QUALITY));
    }

    public final void registerListeners() {
        weather = (WeatherModel) DataManager.getInstance().getModel(DataSource.WEATHER);
        DataBinder.attach(weather, mode);
        weather.addListener(DataKey.WEATHER_ULTRA_FINEDUST_VALUE, this);
        weather.addListener(DataKey.WEATHER_ULTRA_FINEDUST_STRING, this);

        previewWeather = (PreviewWeatherModel) DataManager.getInstance().getModel(DataSource.PREVIEW_WEATHER);
        previewWeather.start();
    }

    public final void unregisterListeners() {
        DataBinder.detach(weather, mode);
        weather.removeListener(DataKey.WEATHER_ULTRA_FINEDUST_VALUE, this);
        weather.removeListener(DataKey.WEATHER_ULTRA_FINEDUST_STRING, this);
        weather = null;

        previewWeather.stop();
        previewWeather = null;
    }

    @Override
    public String getText() {
        // Example: text "Moderate" and value 30 give "Moderate (30)", with digits in the default
        // locale. A NO_VALUE percent gives the no-info string instead.
        return percent == WeatherModel.NO_VALUE.intValue() ? context.getString(R.string.compl_data_no_info) : String.format(Locale.getDefault(), "%s (%d)", text, value);
    }

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Setting the value always recomputes percent, so the two never drift apart.
     */
    public final void setValue(int value) {
        this.value = value;
        updatePercent();
    }

    public final void updatePercent() {
        if (value == WeatherModel.NO_VALUE.intValue()) {
            percent = WeatherModel.NO_VALUE;
        } else {
            // Integer scaling from 0..101 onto 0..100 that rounds down. Value 50 gives 5000 / 101
            // = 49, and value 101 gives 100.
            percent = (value + 0) * 100 / 101;
        }
    }

    @Override
    public void onConfigChanged() {
        // Only with no data does it fall through to the base, which renews the number format and
        // redraws. With data it does nothing.
        if (percent == WeatherModel.NO_VALUE.intValue()) {
            //no data
            super.onConfigChanged();
        }
    }
}
