/*
 * Shows the current temperature as text between a weather condition icon and a temperature icon,
 * or a no-info string when the temperature is missing. onBuild registers for temperature and icon
 * number changes, loads the preview model, sets sizes, builds the views and the fixed temperature
 * icon, marks the item created and draws. updateComplication reads the icon number and temperature
 * from the live or preview model, rebuilds the weather icon from a path derived from the icon
 * number, then rebuilds the text nodes. Data, transition and selection changes all re-enter that
 * path, and onDestroy unbinds the models.
 */
package watch.complication.line;

import android.animation.Animator;
import android.graphics.Bitmap;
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
import app.render.IconElement;
import app.instance.InstanceContext;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication2.LineComplicationBase;
import app.watchface.complication2.LineComplicationItem.LineType;
import app.watchface.complication2.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Line complication showing the current temperature with a weather icon.
 */
public class WeatherComplication extends LineComplicationBase implements DataListener {
    /**
     * Built once in createViews; buildText appends it after the text only when data is available.
     */
    public IconElement tempIcon;
    public WeatherModel weatherModel;
    public PreviewWeatherModel previewModel;

    /**
     * Set by updateValues and passed to weatherModel.getIconName to form the weather icon file
     * name.
     */
    public int iconNumber;

    /**
     * Fixed by applyDefaultStyle to 9, 25 and 22, independent of the line type.
     */
    public int tempIconWidth;
    public int tempIconHeight;
    public int tempIconInnerSize;

    public String iconPath;

    public int temperature = 0;

    /**
     * Set by updateText when temperature equals NO_DATA_VALUE; isDataUnavailable reads it.
     */
    public boolean isDefaultTemperature = false;

    public String tempIconPath = "line complication icons/icon_temp.png";
    public String tempIconShadowPath = "line complication icons/icon_temp_shadow.png";

    public WeatherComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationWeather", mode);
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
        // Starting at NO_DATA_VALUE instead of the field's 0 means the temperature counts as
        // missing until updateValues reads a real one.
        temperature = (int)WeatherModel.NO_DATA_VALUE;
    }

    @Override
    public void onTapped() {
        EventLogger.log(appContext, ComplicationEvents.EventType.WEATHER);
    }

    public boolean isItemCreated() {
        return created;
    }

    public boolean isDataUnavailable() {
        // Unlike the fine dust line, this checks only the flag and not isMissingData; preview
        // always shows a temperature.
        return isDefaultTemperature && !isPreview();
    }

    /**
     * The temperature icon uses the sizes set by applyDefaultStyle, so that must run
     * first. Tintable line types overlay its shadow image on it.
     */
    public void createViews() {
        bitmapLoader = new BitmapLoader(appContext);
        widget = createContainer();
        widget.setGeometry(posX, posY, width, height);

        textWidget = new TextWidget();
        textWidget.setGeometry(0, 0, width, height);
        textWidget.setAlign(TextWidget.Align.CENTER);
        widget.add(textWidget);

        Bitmap bitmap;
        if (tintable) {
            bitmap = BitmapUtils.overlay(bitmapLoader.load(tempIconPath), bitmapLoader.load(tempIconShadowPath));
        } else {
            bitmap = bitmapLoader.load(tempIconPath);
        }
        // The temperature icon uses its own fixed sizes rather than the weather icon sizes.
        tempIcon = new IconElement(bitmap, tempIconWidth, tempIconHeight, tempIconInnerSize);
    }

    public void registerDataListeners() {
        Logger.d("LineComplicationWeather", "createDataModel");
        weatherModel = (WeatherModel)DataManager.getInstance().getDataModel(DataSource.WEATHER);
        // Registers under both keys that onDataChanged checks.
        weatherModel.addListener(DataKey.WEATHER_CURRENT_TEMPERATURE, this);
        weatherModel.addListener(DataKey.WEATHER_ICON_NUMBER, this);
        DataBinder.bind(weatherModel, mode);

        previewModel = (PreviewWeatherModel)DataManager.getInstance().getDataModel(DataSource.PREVIEW_WEATHER);
        previewModel.load();
    }

    public void unregisterDataListeners() {
        Logger.d("LineComplicationWeather", "destroyDataModel");
        if (weatherModel != null) {
            DataBinder.unbind(weatherModel, mode);
            // Removes the same two key listeners added in registerDataListeners.
            weatherModel.removeListener(DataKey.WEATHER_CURRENT_TEMPERATURE, this);
            weatherModel.removeListener(DataKey.WEATHER_ICON_NUMBER, this);
        }

        if (previewModel != null) {
            previewModel.release();
            previewModel = null;
        }
    }

    /**
     * Empty hook that updateComplication calls between updateValues and updateIcon.
     */
    public void onPostUpdate() {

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
     * The no-info text uses the string font size and baseline. updateIcon runs after
     * iconInnerSize changes, so the icon element is rebuilt with the size for the chosen text.
     */
    public final ComplicationRenderData buildText(boolean highlighted) {
        String text;
        if (isDataUnavailable()) {
            text = appContext.getString(R.string.compl_data_no_info);
            fontSize = lineType.getStringFontSize();
            iconInnerSize = lineType.getStringBaseLine();
        } else {
            text = Integer.toString(temperature);
            fontSize = lineType.getFontSize();
            iconInnerSize = lineType.getBaseLine();
        }
        updateIcon();

        ComplicationRenderData.Builder textNodeBuilder = new ComplicationRenderData.Builder();
        textNodeBuilder.setFont(fontFamily, fontSize);
        // The weather icon comes first, then iconGap of space, then the text.
        textNodeBuilder.setIcon(iconElement);
        textNodeBuilder.addSpace(iconGap);
        textNodeBuilder.setColor(color);
        if (highlighted) {
            textNodeBuilder.setShadow(3.0f, 0.0f, 1.0f, ColorParser.parse("#00000060%"));
        }
        textNodeBuilder.setText(text);
        if (highlighted) {
            textNodeBuilder.popShadow();
        }
        // This is added after popShadow, so the temperature icon never gets the shadow. For
        // example, 21 gives weather icon, "21", temperature icon, while missing data gives the
        // weather icon and the no-info text only.
        if (!isDataUnavailable()) {
            textNodeBuilder.setIcon(tempIcon);
        }

        textNodeBuilder.popColor();
        textNodeBuilder.popFont();
        return textNodeBuilder.build();
    }

    public final String buildIconPath() {
        // Tintable line types use the flat icon folder and the others use the plain one. With an
        // icon name X and a tintable line, the path ends in "weather_flat_ic_X.png".
        String path = tintable?"line complication icons/flat_icon/weather/weather_flat_ic_" : "line complication icons/icon/weather/weather_ic_" ;
        path += weatherModel.getIconName(iconNumber) + ".png";
        Logger.d("LineComplicationWeather", "weather ic path = " + path);
        return path;
    }

    public final String buildShadowIconPath() {
        // Always in the flat folder with a "_shadow" suffix; only updateIcon's tintable branch
        // uses it, when iconColor is -1.
        String path = "line complication icons/flat_icon/weather/weather_flat_ic_";
        path += weatherModel.getIconName(iconNumber) + "_shadow.png";
        Logger.d("LineComplicationWeather", "weather ic_flat shadow path = " + path);
        return path;
    }

    /**
     * createViews reads the temperature icon sizes, so this runs before it.
     */
    public void applyDefaultStyle() {
        fontSize = lineType.getFontSize();
        iconWidth = lineType.getIconWidth();
        iconHeight = lineType.getIconHeight();
        iconInnerSize = lineType.getBaseLine();
        iconGap = 3;
        // The temperature icon is 9 by 25 with inner size 22.
        tempIconWidth = 9;
        tempIconHeight = 25;
        tempIconInnerSize = 22;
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
        super.onDestroy();
        unregisterDataListeners();
    }

    /**
     * The icon is rebuilt before the text, so a new icon number shows up in the same redraw.
     */
    public void updateComplication() {
        if (!isItemCreated()) {
            Logger.w("LineComplicationWeather", "can't update complication due to item not created yet : " + mode);
            return;
        }

        updateValues();
        onPostUpdate();
        updateIcon();
        updateText();
    }

    public final void updateIcon() {
        iconPath = buildIconPath();
        if (tintable) {
            Bitmap bitmap;
            // An iconColor of -1 means the weather icon is not tinted, and its shadow image is
            // overlaid on it instead.
            if (iconColor != -1) {
                bitmap = BitmapUtils.tint(bitmapLoader.load(iconPath), iconColor);
            } else {
                bitmap = BitmapUtils.overlay(bitmapLoader.load(iconPath), bitmapLoader.load(buildShadowIconPath()));
            }
            // Both branches use the same sizes; only the bitmap differs.
            iconElement = new IconElement(bitmap, iconWidth, iconHeight, iconInnerSize);
        } else {
            Bitmap bitmap = bitmapLoader.load(iconPath);
            iconElement = new IconElement(bitmap, iconWidth, iconHeight, iconInnerSize);
        }
    }



    public void updateValues() {
        // Only NORMAL mode outside preview reads the live model and records the last update time.
        // The int cast drops any fraction toward zero, so 21.7 becomes 21 and -3.6 becomes -3.
        if (mode == ComplicationMode.NORMAL && !isPreview()) {
            iconNumber = weatherModel.getIconNumber();
            temperature = (int) weatherModel.getCurrentTemperature();
            setLastUpdate(weatherModel.getLastUpdateTime());
        } else {
            iconNumber = previewModel.getIconNumber();
            temperature = (int) previewModel.getCurrentTemperature();
        }

        Logger.i("LineComplicationWeather", "iconNumber =  " + iconNumber + ", temp = " + temperature);
}

    @Override
    public void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);
        updateComplication();
    }

    public void updateText() {
        // The flag must be set before buildText reads it through isDataUnavailable.
        if(temperature == (int)WeatherModel.NO_DATA_VALUE) {
            isDefaultTemperature = true;
        } else {
            isDefaultTemperature = false;
        }
        textWidget.setTextNodes(buildText(isHighlighted()));
        Logger.d("LineComplicationWeather", "textVal = " + temperature);
    }

    @Override
    public void onDataChanged(DataEvent changes, DataValue values) {
        // A change to either key triggers a full redraw of the icon and the text.
        if(changes.contains(DataKey.WEATHER_CURRENT_TEMPERATURE) ||
                changes.contains(DataKey.WEATHER_ICON_NUMBER) ) {
            updateComplication();
        }
    }
}
