package app.watchface.complication2.line;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

import com.samsung.android.watch.watchface.solterex.R;
import com.samsung.android.watch.watchface.widget.TextWidget;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.device.BitmapLoader;
import app.device.ColorParser;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.instance.InstanceContext;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.watchface.complication2.LineComplicationBase;
import app.watchface.complication2.LineComplicationItem.LineType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A line content showing its icon and one text read from data models, built as the two weather
 * line contents are: models first, then style and views, and a redraw on each key it listens to,
 * on transitions and on selection. Each content names its models, its text and its tap event.
 * Live models are read in NORMAL mode outside preview, preview models otherwise.
 */
public abstract class LineDataComplication extends LineComplicationBase implements DataListener {
    public final ComplicationEvents.EventType eventType;
    public final Map<DataBinder, DataKey[]> liveModels = new LinkedHashMap<>();
    public final ArrayList<DataBinder> previewModels = new ArrayList<>();

    public LineDataComplication(InstanceContext context, String name, ComplicationMode mode, Rect pos, LineType lineType,
            String icon, ComplicationEvents.EventType eventType) {
        super(context, name, mode);
        posX = pos.left;
        posY = pos.top;
        width = pos.width();
        height = pos.height();
        this.lineType = lineType;
        this.eventType = eventType;
        tintable = lineType.isTintable();
        fontFamily = lineType.getFontFamily();
        if (tintable) {
            color = iconColor = lineType.getIconColor();
        }
        setIconName(icon);
    }

    /** The icon n is line complication icons/flat_icon/flat_icon_n.png (and _shadow) or icon/n.png. */
    public final void setIconName(String icon) {
        iconName = "line complication icons/flat_icon/flat_icon_" + icon + ".png";
        shadowIconName = "line complication icons/flat_icon/flat_icon_" + icon + "_shadow.png";
        plainIconName = "line complication icons/icon/" + icon + ".png";
    }

    /** Binds the live model of the source and listens to its keys until onDestroy. */
    @SuppressWarnings("unchecked")
    public final <T extends DataBinder> T bind(DataSource source, DataKey... keys) {
        T model = (T) DataManager.getInstance().getDataModel(source);
        DataBinder.bind(model, mode);
        for (DataKey key : keys) {
            model.addListener(key, this);
        }
        liveModels.put(model, keys);
        return model;
    }

    @SuppressWarnings("unchecked")
    public final <T extends DataBinder> T load(DataSource source) {
        T model = (T) DataManager.getInstance().getDataModel(source);
        model.load();
        previewModels.add(model);
        return model;
    }

    public abstract void registerDataListeners();

    /** The text for the models' values, or null when they hold none (the no-info text shows). */
    public abstract String readText();

    public boolean isLive() {
        return mode == ComplicationMode.NORMAL && !isPreview();
    }

    @Override
    public void onTapped() {
        EventLogger.log(appContext, eventType);
    }

    /** Starts the app's screen in a task of its own, or offers to install the app when nothing opens it. */
    public final void startOrInstall(Intent intent, int appName, String packageName) {
        try {
            appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            GalaxyStoreAppInstallPopup.launch(appContext, appName, packageName);
        }
    }

    @Override
    public void onBuild() {
        registerDataListeners();
        fontSize = lineType.getFontSize();
        iconWidth = lineType.getIconWidth();
        iconHeight = lineType.getIconHeight();
        iconInnerSize = lineType.getBaseLine();
        iconGap = 3;

        bitmapLoader = new BitmapLoader(appContext);
        widget = createContainer();
        widget.setGeometry(posX, posY, width, height);
        textWidget = new TextWidget();
        textWidget.setGeometry(0, 0, width, height);
        textWidget.setAlign(TextWidget.Align.CENTER);
        widget.add(textWidget);
        created = true;
        updateComplication();
        setEventType(eventType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Map.Entry<DataBinder, DataKey[]> entry : liveModels.entrySet()) {
            DataBinder.unbind(entry.getKey(), mode);
            for (DataKey key : entry.getValue()) {
                entry.getKey().removeListener(key, this);
            }
        }
        for (DataBinder model : previewModels) {
            model.release();
        }
        liveModels.clear();
        previewModels.clear();
    }

    @Override
    public void onTransition(boolean isHidden, boolean isAmbient, ArrayList<Animator> transitions) {
        super.onTransition(isHidden, isAmbient, transitions);
        updateComplication();
    }

    @Override
    public void onSelectionChanged(boolean isSelected) {
        super.onSelectionChanged(isSelected);
        updateComplication();
    }

    @Override
    public void onDataChanged(DataEvent changes, DataValue values) {
        updateComplication();
    }

    /** The no-info text takes the string font size and baseline, a value the regular ones. */
    public void updateComplication() {
        if (!created) {
            Logger.w(name, "can't update complication due to item not created yet : " + mode);
            return;
        }
        String text = readText();
        dataUnavailable = text == null;
        if (dataUnavailable) {
            text = appContext.getString(R.string.compl_data_no_info);
            fontSize = lineType.getStringFontSize();
            iconInnerSize = lineType.getStringBaseLine();
        } else {
            fontSize = lineType.getFontSize();
            iconInnerSize = lineType.getBaseLine();
        }
        refreshIconElement();

        boolean highlighted = isHighlighted();
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setFont(fontFamily, fontSize);
        builder.setIcon(iconElement);
        builder.addSpace(iconGap);
        builder.setColor(color);
        if (highlighted) {
            builder.setShadow(3.0f, 0.0f, 1.0f, ColorParser.parse("#00000060%"));
        }
        builder.setText(text);
        if (highlighted) {
            builder.popShadow();
        }
        builder.popColor();
        builder.popFont();
        textWidget.setTextNodes(builder.build());
        Logger.d(name, "textVal = " + text);
    }
}
