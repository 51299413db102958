/*
 * Shows an ultra fine dust reading as a number beside an icon, or a no-info string when the value
 * is missing. onBuild gets the weather and preview data models, sets default sizes, builds the
 * container and text widget, marks the item created and draws once. Every redraw goes through
 * updateComplication: updateValue reads the live or preview model, then updateText flags missing
 * data and rebuilds the text nodes. Data changes, transitions and selection changes all re-enter
 * that path, and onDestroy unbinds and releases both models.
 */
package watch.complication.line;

import android.animation.Animator;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.TextWidget;

import app.device.BitmapLoader;
import app.device.ColorParser;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewWeatherModel;
import app.data.WeatherModel;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.instance.InstanceContext;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication2.LineComplicationBase;
import app.watchface.complication2.LineComplicationItem.LineType;

import java.util.ArrayList;

/**
 * Line complication showing the ultra fine dust value.
 */
public class UltraFineDustComplication extends LineComplicationBase implements DataListener {
    /**
     * Set by registerDataListeners and cleared by unregisterDataListeners; updateValue reads it
     * without a null check.
     */
    public WeatherModel weatherModel;
    public PreviewWeatherModel previewModel;
    /**
     * Last value read by updateValue; updateText compares it with NO_DATA_VALUE to decide whether
     * the no-info text is shown.
     */
    public int finedustValue = 0;

    /**
     * Only tintable line types take the line type's icon color, and it becomes both the text color
     * and the icon color.
     */
    public UltraFineDustComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationUltraFineDust", mode);
        posX = pos.left;
        posY = pos.top;
        width = pos.width();
        height = pos.height();
        this.lineType = lineType;
        tintable = lineType.isTintable();
        fontFamily = lineType.getFontFamily();
        if (tintable) {
            color = iconColor = lineType.getIconColor();
        }
        iconName = "line complication icons/flat_icon/flat_icon_ultra_finedust.png";
        shadowIconName = "line complication icons/flat_icon/flat_icon_ultra_finedust_shadow.png";
        plainIconName = "line complication icons/icon/ultra_finedust.png";
    }

    @Override
    public void onTapped() {
        // Tapping logs the air quality event type, while onBuild sets the event type to WEATHER.
        EventLogger.log(appContext, ComplicationEvents.EventType.AIR_QUALITY);
    }

    /**
     * Counts as created once onBuild sets created to true after the views exist. Until then
     * updateComplication returns without drawing.
     */
    public boolean isItemCreated() {
        return created;
    }

    /**
     * Missing data comes either from the flag set in updateText or from the base class's
     * isMissingData, but in preview this is always false, so preview always shows a number.
     */
    public boolean isDataUnavailable() {
        return (dataUnavailable || isMissingData()) && !isPreview();
    }

    /**
     * Empty hook that updateComplication calls between updateValue and updateText.
     */
    public void onPostUpdate() {

    }

    public void createViews() {
        bitmapLoader = new BitmapLoader(appContext);
        widget = createContainer();
        widget.setGeometry(posX, posY, width, height);

        textWidget = new TextWidget();
        // The text widget is placed at 0,0 inside the container, so it fills the container's
        // rectangle rather than the screen position.
        textWidget.setGeometry(0, 0, width, height);
        textWidget.setAlign(TextWidget.Align.CENTER);
        widget.add(textWidget);

        // onBuild calls applyDefaultStyle before this, so the icon sizes are already set when the
        // icon element is first built.
        refreshIconElement();
    }

    /**
     * Must run before updateValue, which reads both models. That is why onBuild calls it first.
     */
    public void registerDataListeners() {
        Logger.d("LineComplicationUltraFineDust", "createDataModel");
        weatherModel = (WeatherModel)DataManager.getInstance().getDataModel(DataSource.WEATHER);
        DataBinder.bind(weatherModel, mode);
        // The listener is registered under the ultra fine dust key, the same key onDataChanged
        // checks.
        weatherModel.addListener(DataKey.WEATHER_ULTRA_FINEDUST_VALUE, this);

        previewModel = (PreviewWeatherModel)DataManager.getInstance().getDataModel(DataSource.PREVIEW_WEATHER);
        // The preview model is loaded here and released in unregisterDataListeners; updateValue
        // reads it in every mode other than NORMAL and in preview.
        previewModel.load();
    }

    public void unregisterDataListeners() {
        Logger.d("LineComplicationUltraFineDust", "destroyDataModel");
        // Each model is checked for null and then nulled, so a second call, or a call before
        // registration, does nothing for that model.
        if (weatherModel != null) {
            DataBinder.unbind(weatherModel, mode);
            weatherModel.removeListener(DataKey.WEATHER_ULTRA_FINEDUST_VALUE, this);
            weatherModel = null;
        }

        if (previewModel != null) {
            previewModel.release();
            previewModel = null;
        }
    }

    /**
     * Redraws after the base class handles the transition, because highlighting follows
     * isHighlighted().
     */
    @Override
    public void onTransition(boolean isHidden, boolean isAmbient, ArrayList<Animator> transitions) {
        super.onTransition(isHidden, isAmbient, transitions);
        updateComplication();
    }

    /**
     * No-info text uses the string font size and baseline, and a number uses the regular ones.
     * iconInnerSize is set before refreshIconElement so the icon matches the chosen text.
     */
    public final ComplicationRenderData buildText(boolean highlighted) {
        String text;
        if (isDataUnavailable()){
            text = appContext.getString(R.string.compl_data_no_info);
            fontSize = lineType.getStringFontSize();
            iconInnerSize = lineType.getStringBaseLine();
        } else {
            // For example, a value of 35 is shown as "35".
            text = Integer.toString(finedustValue);
            fontSize = lineType.getFontSize();
            iconInnerSize = lineType.getBaseLine();
        }
        refreshIconElement();

        ComplicationRenderData.Builder textNodeBuilder = new ComplicationRenderData.Builder();
        textNodeBuilder.setFont(fontFamily, fontSize);
        textNodeBuilder.setIcon(iconElement);
        textNodeBuilder.addSpace(iconGap);
        textNodeBuilder.setColor(color);
        // Shadow and highlight apply only when highlighted, which updateText passes as isHighlighted().
        if (highlighted) {
            textNodeBuilder.setShadow(3.0f, 0.0f, 1.0f, ColorParser.parse("#00000060%"));
        }
        textNodeBuilder.setText(text);
        if (highlighted) {
            textNodeBuilder.popShadow();
        }

        // Color and font are popped in the reverse order they were set, closing the builder's
        // nesting.
        textNodeBuilder.popColor();
        textNodeBuilder.popFont();
        return textNodeBuilder.build();
    }

    /**
     * These are the numeric-text sizes; buildText later overrides fontSize and iconInnerSize when
     * the no-info text is shown. iconGap is the space buildText adds between the icon and the
     * text.
     */
    public void applyDefaultStyle() {
        fontSize = lineType.getFontSize();
        iconWidth = lineType.getIconWidth();
        iconHeight = lineType.getIconHeight();
        iconInnerSize = lineType.getBaseLine();
        iconGap = 3;
    }


    /**
     * Order matters: models first, then sizes and views. created is set only after the views exist,
     * because updateComplication does nothing until it is true.
     */
    @Override
    public void onBuild() {
        registerDataListeners();
        applyDefaultStyle();
        createViews();
        created = true;
        updateComplication();
        setEventType(ComplicationEvents.EventType.WEATHER);
    }

    @Override
    public void onDestroy() {
        // The base class cleanup runs first, then the data models are released.
        super.onDestroy();
        unregisterDataListeners();
    }

    /**
     * A data change that arrives before onBuild sets created is only logged, and nothing is drawn.
     */
    public void updateComplication() {
        if (!isItemCreated()) {
            Logger.w("LineComplicationUltraFineDust", "can't update complication due to item not created yet : " + mode);
            return;
        }

        updateValue();
        onPostUpdate();
        updateText();
    }

    public void updateValue() {
        // Only NORMAL mode outside preview reads live data and records the last update time; any
        // other mode, or preview, uses the preview model and leaves the last update time
        // unchanged.
        if (mode == ComplicationMode.NORMAL && !isPreview()) {
            finedustValue = weatherModel.getUltraFineDustValue();
            setLastUpdate(weatherModel.getLastUpdateTime());
        } else {
            finedustValue = previewModel.getUltraFineDustValue();
        }

        Logger.i("LineComplicationUltraFineDust", "ultra finedust val = " + finedustValue);
    }

    public void updateText() {
        // The flag must be set before buildText runs, because buildText reads it through
        // isDataUnavailable.
        if(finedustValue == (int)WeatherModel.NO_DATA_VALUE) {
            dataUnavailable = true;
        } else {
            dataUnavailable = false;
        }
        textWidget.setTextNodes(buildText(isHighlighted()));
        Logger.d("LineComplicationUltraFineDust", "textVal = " + finedustValue);
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);
        updateComplication();
    }

    @Override
    public void onDataChanged(DataEvent changes, DataValue values) {
        // Events that don't contain the ultra fine dust key are ignored.
        if(changes.contains(DataKey.WEATHER_ULTRA_FINEDUST_VALUE)) {
            updateComplication();
        }
    }
}
