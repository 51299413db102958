/*
 * Shows fine-dust readings on an edge arc drawn as a dot graph. bind() registers the live weather
 * listeners and the preview model, then updateData() loads values from one of them. unbind()
 * undoes that and nulls both model fields, so bind() must run again before any getter that reads
 * weatherModel. Live changes arrive through onDataChanged, which stores them via setValue or
 * setText and redraws. setValue keeps percent derived from finedustValue, and percent also serves
 * as the no-data marker that getText and onConfigChanged check.
 */
package app.widget.edge;

import android.content.Context;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.mode.ComplicationMode;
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
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.Corner;
import app.widget.edge.graph.ImageArcWidgetBase;

import java.util.Locale;

/**
 * Edge arc showing the fine-dust value and its label. Data comes from the live weather model, or
 * from the preview model while usesPreviewData() holds.
 */
public class FineDustWidget extends ImageArcWidgetBase {

    public WeatherModel weatherModel;
    public PreviewWeatherModel previewWeather;
    /**
     * Scaled arc position from updatePercent, or NO_DATA itself when no reading exists;
     * getProgress returns it as a float.
     */
    public int percent;
    public String finedustText;
    public int finedustValue;

    public FineDustWidget(Context context, ComplicationMode complicationMode, Corner corner) {
        super(context, complicationMode, corner, CurvedGraphWidget.GraphType.DOT);
    }

    @Override
    public void unbind() {
        unregisterListeners();
    }

    @Override
    public void onConfigChanged() {
        // Defer to the base only while no value is known
        if (WeatherModel.NO_DATA.intValue() == percent) {
            super.onConfigChanged();
        }
    }

    @Override
    public void bind() {
        registerListeners();
        // Must follow registerListeners, since updateData reads weatherModel and previewWeather,
        // which are only assigned there.
        updateData();
    }

    @Override
    public String getContentDescription() {
        // Reads weatherModel directly, so it depends on bind() having run and unbind() not yet
        // having nulled the field.
        return weatherModel.getDescription();
    }

    @Override
    public float getProgress() {
        return percent;
    }

    @Override
    public String getText() {
        if (WeatherModel.NO_DATA.intValue() == percent)
            return context.getString(R.string.compl_data_no_info);
        else
            return String.format(Locale.getDefault(), "%s (%d)", finedustText, finedustValue);
    }

    @Override
    public void onDataChanged(DataEvent dataEvent, DataValue dataValue) {
        if (view == null)
            return;
        // Preview values set by updateData stay in place; live events are ignored for as long as
        // preview data is in use.
        if (usesPreviewData())
            return;

        if (dataEvent.matches(DataKey.WEATHER_FINEDUST_VALUE)) {
            // A value event recomputes percent through setValue; the string event below changes
            // only the label and leaves percent as it was.
            setValue(dataValue.asInt());
            updateView();
        } else if (dataEvent.matches(DataKey.WEATHER_FINEDUST_STRING)) {
            setText(dataValue.asString());
            updateView();
        }
    }

    @Override
    public void updateData() {
        if (usesPreviewData()) {
            setValue(previewWeather.getFinedustValue());
            setText(previewWeather.getFinedustString());
        } else {
            setValue(weatherModel.getFinedustValue());
            setText(weatherModel.getFinedustString());
        }
    }

    @Override
    public void applyTapAction() {
        if (view == null)
            return;

        view.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.AIR_QUALITY));
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Weather icon/finedust.png";
    }

    @Override
    public String[] getImagePaths() {
        return new String[]{
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_01.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_02.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_04.png",
                "quart_edge_graph_bg/Fine Dust/quart_edge_finedust_progress_03.png",
        };
    }

    public final void registerListeners() {
        // The shared DataManager instance supplies the model; each attach and addListener here is
        // undone on the same model by unregisterListeners.
        weatherModel = (WeatherModel) DataManager.getInstance().get(DataSource.WEATHER);
        DataBinder.attach(weatherModel, mode);
        weatherModel.addListener(DataKey.WEATHER_FINEDUST_VALUE, this);
        weatherModel.addListener(DataKey.WEATHER_FINEDUST_STRING, this);

        previewWeather = (PreviewWeatherModel) DataManager.getInstance().get(DataSource.PREVIEW_WEATHER);
        // Paired with release() in unregisterListeners, which also nulls this field.
        previewWeather.init();
    }

    public final void unregisterListeners() {
        DataBinder.detach(weatherModel, mode);
        weatherModel.removeListener(DataKey.WEATHER_FINEDUST_VALUE, this);
        weatherModel.removeListener(DataKey.WEATHER_FINEDUST_STRING, this);
        weatherModel = null;

        previewWeather.release();
        previewWeather = null;
    }

    public final void setText(String text) {
        finedustText = text;
    }

    public final void setValue(int value) {
        finedustValue = value;
        // Keeps percent in step with every value change, including the NO_DATA case, so callers
        // never set finedustValue without it.
        updatePercent();
    }

    /**
     * Maps the value onto the arc with integer division by 151. For example, 75 gives 7500/151 =
     * 49, and 151 gives 100. Anything above 151 gives more than 100. NO_DATA is passed through
     * unchanged so onConfigChanged and getText can still recognise it.
     */
    public final void updatePercent() {
        if (finedustValue == WeatherModel.NO_DATA.intValue()) {
            percent = WeatherModel.NO_DATA.intValue();
        } else {
            percent = ((0 + finedustValue) * 100) / (150 + 1);
        }
    }
}
