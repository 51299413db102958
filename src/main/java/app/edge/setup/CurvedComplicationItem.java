/*
 * Base widget for a complication drawn in one of four corner slots of a 360 by 360 face centered
 * at 180,180. The slot index picks one entry from each per-slot table for bounds, arc start angle,
 * icon box and text path, so every table lookup needs an index from 0 to 3. The constructor places
 * the widget and turns the category into an event type once. The option and widget builders take
 * their colors from the current ColorStyle, whose mode chooses between plain white, per-category
 * lookup colors, or the mode value itself. setStyle replaces the style and then calls the subclass
 * hook onStyleChanged.
 */
package app.edge.setup;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;
import com.samsung.android.watch.watchface.widget.TextWidget;

import app.device.Bounds;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;
import app.watchface.complication.base.ContextAction;
import app.wear.util.CategoryColorLookup;
import app.event.ComplicationEvents;
import app.widget.LineWidget;
import app.mode.ComplicationMode;
import app.instance.InstanceContext;

import java.util.concurrent.Callable;

public abstract class CurvedComplicationItem extends LineWidget {
    /**
     * Each arc in buildOptions sweeps 72 degrees from its slot's start angle, so slot 0 covers 189
     * to 261 degrees.
     */
    public static final float[] START_ANGLES = { 189, 279, 99, 9 };
    /**
     * Quadrant boxes of 160 px with a 40 px gap across the middle; the constructor passes the
     * slot's box to setBounds.
     */
    public static final Rect[] SLOT_BOUNDS = {
            new Rect(0, 0, 160, 160),
            new Rect(200, 0, 360, 160),
            new Rect(0, 200, 160, 360),
            new Rect(200, 200, 360, 360)
    };
    /**
     * 22 by 22 icon boxes at the middle of the left, top, bottom and right edges; for example 169
     * + 11 = 180 centers the box on the face.
     */
    public static final Bounds[] ICON_BOUNDS = {
            new Bounds(0, 169, 22, 22),
            new Bounds(169, 0,22, 22),
            new Bounds(169, 338, 22, 22),
            new Bounds(338, 169, 22, 22)
    };
    /**
     * ARC_RADII and ARC_CENTER_OFFSETS feed WidgetGeometry.createArcPath in the text subclass,
     * together with that subclass's own text radii.
     */
    public static final float[] ARC_RADII = { 187, 277, 173, 83 };
    public static final float[] ARC_CENTER_OFFSETS = {77, 77, -76, -76};
    /**
     * The text angle is TEXT_OFFSETS plus half of TEXT_SCALES: -38 + 38.5 = 0.5 for slots 0 and 1,
     * and -38 + 38 = 0 for slots 2 and 3.
     */
    public static final float[] TEXT_OFFSETS = {-38, -38, -38, -38};
    public static final float[] TEXT_SCALES = {77, 77, 76, 76};
    public static final Point CENTER = new Point(180, 180);

    public final Corner slot;
    public final ComplicationType category;
    /**
     * Starts as the shared default; assigning this field directly skips onStyleChanged, while
     * setStyle calls it.
     */
    public ColorStyle style = ColorStyle.getDefault();
    /**
     * The subclass's host methods set tapAction, intent and intentCallable, and its tap handler
     * reads them.
     */
    public ContextAction tapAction;
    public Intent intent;
    public Callable<Intent> intentCallable;

    public CurvedComplicationItem(InstanceContext ctx, String name, ComplicationMode mode, Corner slot, ComplicationType category) {
        super(ctx, name, mode);
        this.slot = slot;
        this.category = category;
        // The slot index must be 0 to 3 here, or the table lookup throws
        // ArrayIndexOutOfBoundsException.
        setBounds(SLOT_BOUNDS[slot.getIndex()], false);
        setEventType(toIconType(category));
    }

    /**
     * Some categories share an event type: DATE_AND_WEATHER and WEATHER both give WEATHER, and
     * FINE_DUST and ULTRA_FINE_DUST both give AIR_QUALITY. Any category without a case gives NONE,
     * and a null category throws NullPointerException from the switch.
     */
    public final ComplicationEvents.EventType toIconType(ComplicationType complicationType) {
        switch (complicationType){
            case COMPASS: return ComplicationEvents.EventType.COMPASS;
            case ALARMS: return ComplicationEvents.EventType.ALARM;
            case ALTIMETER: return ComplicationEvents.EventType.ALTIMETER;
            case BATTERY: return ComplicationEvents.EventType.BATTERY;
            case BAROMETER: return ComplicationEvents.EventType.BAROMETER;
            case BIXBY: return ComplicationEvents.EventType.BIXBY;
            case BLOOD_PRESSURE: return ComplicationEvents.EventType.BLOOD_PRESSURE;
            case BODY_COMPOSITION: return ComplicationEvents.EventType.BODY_COMPOSITION;
            case BREATHE: return ComplicationEvents.EventType.BREATHE;
            case CALENDAR: return ComplicationEvents.EventType.CALENDAR;
            case PHONE: return ComplicationEvents.EventType.PHONE;
            case CALL_HISTORY: return ComplicationEvents.EventType.CALL_HISTORY;
            case CHANCE_OF_RAIN: return ComplicationEvents.EventType.CHANCE_OF_RAIN;
            case DAILY_ACTIVITY: return ComplicationEvents.EventType.DAILY_ACTIVITY;
            case DATE_AND_WEATHER: return ComplicationEvents.EventType.WEATHER;
            case DAY_COUNTER: return ComplicationEvents.EventType.DAY_COUNTER;
            case ECG: return ComplicationEvents.EventType.ECG;
            case EXERCISE_BIKE: return ComplicationEvents.EventType.EXERCISE_BIKE;
            case CIRCUIT_TRAINING: return ComplicationEvents.EventType.EXERCISE_CIRCUIT_TRAINING;
            case CYCLING: return ComplicationEvents.EventType.EXERCISE_CYCLING;
            case ELLIPTICAL_TRAINER: return ComplicationEvents.EventType.EXERCISE_ELLIPTICAL;
            case FEEL_LIKE_TEMP: return ComplicationEvents.EventType.FEELS_LIKE_TEMP;
            case FINE_DUST: return ComplicationEvents.EventType.AIR_QUALITY;
            case HIKING: return ComplicationEvents.EventType.EXERCISE_HIKING;
            case RUNNING: return ComplicationEvents.EventType.EXERCISE_RUNNING;
            case RUNNING_COACH: return ComplicationEvents.EventType.EXERCISE_RUNNING_COACH;
            case SWIMMING: return ComplicationEvents.EventType.EXERCISE_SWIMMING;
            case SWIMMING_OUTDOOR: return ComplicationEvents.EventType.EXERCISE_SWIMMING_OUTDOOR;
            case TREADMILL: return ComplicationEvents.EventType.EXERCISE_TREADMILL;
            case WALKING: return ComplicationEvents.EventType.EXERCISE_WALKING;
            case CONSUMED: return ComplicationEvents.EventType.FOOD;
            case HEART_RATE: return ComplicationEvents.EventType.HEART_RATE;
            case MESSAGES: return ComplicationEvents.EventType.MESSAGE;
            case MEDIA_CONTROLLER: return ComplicationEvents.EventType.MEDIA_CONTROLLER;
            case PPT_CONTROLLER: return ComplicationEvents.EventType.PPT_CONTROLLER;
            case WORK_OUT: return ComplicationEvents.EventType.EXERCISE_WORKOUT;
            case OTHER_WORKING: return ComplicationEvents.EventType.OTHER_WORKOUT;
            case RECENT_APPS: return ComplicationEvents.EventType.RECENT_ACTIVITY;
            case REMINDERS: return ComplicationEvents.EventType.REMINDER;
            case STEPS: return ComplicationEvents.EventType.STEPS;
            case STOPWATCH: return ComplicationEvents.EventType.STOPWATCH;
            case SLEEP: return ComplicationEvents.EventType.SLEEP;
            case STRESS: return ComplicationEvents.EventType.STRESS;
            case SUNRISE_SUNSET: return ComplicationEvents.EventType.SUNSET_SUNRISE;
            case VOICE_MEMO: return ComplicationEvents.EventType.VOICE_MEMO;
            case TIMER: return ComplicationEvents.EventType.TIMER;
            case TOGETHER: return ComplicationEvents.EventType.TOGETHER;
            case ULTRA_FINE_DUST: return ComplicationEvents.EventType.AIR_QUALITY;
            case UV_INDEX: return ComplicationEvents.EventType.UV_INDEX;
            case WATER: return ComplicationEvents.EventType.WATER;
            case WEATHER: return ComplicationEvents.EventType.WEATHER;
            case WEIGHT_MACHINES: return ComplicationEvents.EventType.WEIGHT_MACHINES;
            case WOMENS_HEALTH: return ComplicationEvents.EventType.WOMENS_HEALTH;
            case WORLDCLOCK: return ComplicationEvents.EventType.WORLD_CLOCK;
            case WIND: return ComplicationEvents.EventType.WIND;
            case BLOOD_OXYGEN: return ComplicationEvents.EventType.BLOOD_OXYGEN;
            default:
                return ComplicationEvents.EventType.NONE;
        }
    }

    /**
     * Always a NORMAL_FILL graph in the base color, unlike createOptions, whose color depends on
     * the graph type.
     */
    public CurvedGraphWidget.Options createDefaultOptions() {
        return buildOptions(CurvedGraphWidget.GraphType.NORMAL_FILL, style.getBaseColor());
    }

    /**
     * getGraphColor gives the dot color for DOT graphs and the base color for every other type.
     */
    public CurvedGraphWidget.Options createOptions(CurvedGraphWidget.GraphType type) {
        return buildOptions(type, getGraphColor(type));
    }

    /**
     * Only graphType, startAngle and the two colors vary; radius 170, sweep 72, width 16 and dot
     * radius 8 are fixed for all slots.
     */
    public CurvedGraphWidget.Options buildOptions(CurvedGraphWidget.GraphType type, int color) {
        CurvedGraphWidget.Options options = new CurvedGraphWidget.Options();
        options.graphType = type;
        options.center = CENTER;
        options.radius = 170;
        options.startAngle = START_ANGLES[slot.getIndex()];
        options.sweepAngle = 72;
        options.width = 16;
        options.dotRadius = 8;
        // The active color depends on the style mode through getActiveColor, while the base color
        // is whatever the caller passes in.
        options.activeColor = new int[] { getActiveColor(category) };
        options.baseColor = new int[] { color };
        return options;
    }

    /**
     * The icon is positioned from ICON_BOUNDS for this slot and tinted by getIconColor, so it
     * follows the current style mode.
     */
    public ImageWidget createIconWidget() {
        ImageWidget widget = new ImageWidget();
        widget.setGeometry(ICON_BOUNDS[slot.getIndex()].x, ICON_BOUNDS[slot.getIndex()].y, ICON_BOUNDS[slot.getIndex()].width, ICON_BOUNDS[slot.getIndex()].height);
        widget.setColor(getIconColor(category));
        return widget;
    }

    /**
     * The widget covers the whole face and rotates about its center 180,180 by textAngle; text
     * runs centered along textPath and is cut short with an ellipsis when it does not fit.
     */
    public TextWidget createTextWidget(Path textPath, float textAngle) {
        TextWidget widget = new TextWidget();
        widget.setGeometry(0, 0, 360, 360);
        widget.setAlign(TextWidget.Align.CENTER);
        widget.setPath(textPath);
        widget.setDebug(false);
        widget.setPivot(180, 180);
        widget.setOrientation(textAngle);
        widget.setEllipsis(true);
        return widget;
    }

    public int getTextColor() { return style.getTextColor(); }
    public int getHighlightColor() { return style.getHighlightColor(); }
    public int getShadowColor() { return style.getShadowColor(); }
    /**
     * Mode 0 selects the per-category tile color; any other mode uses the style's activeColor.
     */
    public int getActiveColor(ComplicationType type) {
        if (isIconStyle()) {
            return CategoryColorLookup.getTileColor(type);
        } else { return style.getActiveColor(); }
    }
    public int getGraphColor(CurvedGraphWidget.GraphType type) {
        if (type == CurvedGraphWidget.GraphType.DOT) {
            return style.getDotColor();
        }
        return style.getBaseColor();
    }
    /**
     * The checks run in order: mode -1 gives white, mode 0 gives the category color, and any other
     * mode is used as the color itself, so mode 0xFF00FF00 tints the icon with that value.
     */
    public int getIconColor(ComplicationType type) {
        if (isTransparent()) {
            return 0xFFFFFFFF;
        } else if (isIconStyle()) {
            return CategoryColorLookup.getComplicationColor(type);
        } else {
            return style.getMode();
        }
    }
    /**
     * Mode 0 selects the per-category ambient color; any other mode value is returned as the
     * color.
     */
    public int getAlternateColor(ComplicationType type) {
        if (isIconStyle()) {
            return CategoryColorLookup.getAmbientColor(type);
        } else { return style.getMode(); }
    }

    public boolean isTransparent() {
        // -1 is the same int as 0xFFFFFFFF, the mode of ColorStyle.DEFAULT.
        return style.getMode() == -1;
    }
    public boolean isIconStyle() {
        return style.getMode() == 0;
    }

    public void setStyle(ColorStyle style){
        // The new style is assigned before the hook runs, so onStyleChanged already reads the new
        // colors.
        this.style = style;
        onStyleChanged();
    }

    /**
     * Called after each setStyle, once the new style is in place.
     */
    public abstract void onStyleChanged();
}
