/*
 * Hosts one line complication slot: createContent maps the id given at construction to a
 * LineComplicationBase subclass, and the item forwards build, tap, move and destroy calls to that
 * content. onBuild must run before onTap. moveTo touches content only once it exists. onBuild
 * creates the content, calls its init, then, if tap feedback is still enabled, nests a feedback
 * widget inside the content's widget. The item keeps the caller's bounds Rect itself and hands it
 * to the content through setBounds.
 */
package app.watchface.complication2;

import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.widget.FaceWidget;

import app.mode.ComplicationMode;
import app.instance.InstanceContext;
import app.log.Logger;
import app.touch.TouchFeedback;
import app.widget.LineWidget;
import app.watchface.complication2.line.AlarmComplication;
import app.watchface.complication2.line.BatteryComplication;
import app.watchface.complication2.line.BloodOxygenComplication;
import app.watchface.complication2.line.ChanceOfRainComplication;
import app.watchface.complication2.line.DateComplication;
import app.watchface.complication2.line.FeelsLikeTempComplication;
import app.watchface.complication2.line.FineDustComplication;
import app.watchface.complication2.line.HeartRateComplication;
import app.watchface.complication2.line.ReminderComplication;
import app.watchface.complication2.line.SleepComplication;
import app.watchface.complication2.line.StepsComplication;
import app.watchface.complication2.line.SunriseComplication;
import app.watchface.complication2.line.TimerComplication;
import watch.complication.line.UltraFineDustComplication;
import watch.complication.line.WeatherComplication;

/**
 * @brief ComplicationItem Implementation
 */
public class LineComplicationItem extends LineWidget {

    /**
     * Fixed clock anchor points in pixels. Every entry has X 90 and they differ only in Y, e.g.
     * DIGITAL_CLOCK_BOTTOM at 305 against DIGITAL_CLOCK_BOTTOM_WITH_QUART_EDGE at 278, 27 px
     * higher.
     */
    public enum DigitalClockPosition {
		DIGITAL_CLOCK_BOTTOM(new Point(90, 305)),
        DIGITAL_CLOCK_SEC_BOTTOM(new Point(90, 307)),
        DIGITAL_CLOCK_BOTTOM_WITH_QUART_EDGE(new Point(90, 278)),
        DIGITAL_CLOCK_SEC_BOTTOM_WITH_QUART_EDGE(new Point(90, 280)),
        DIGITAL_CLOCK_TOP(new Point(90, 25)),
        DIGITAL_CLOCK_TOP_WITH_QUART_EDGE(new Point(90, 50));
		

        public final Point position;

        private DigitalClockPosition(Point position) {
            this.position = position;
        }

        /**
         * Hands out a new Point copied from position, so a caller that edits the result leaves the
         * constant's point unchanged.
         */
        public Point getPosition() {
            return new Point(position);
        }
    }

	/**
	 * The two constants differ only in tintable. shadow starts false for both, so isShadow stays
	 * false unless the public field is reassigned.
	 */
	public enum LineType {
        // some line types are using tint.
        LINE_TYPE_TINTABLE(true),

        LINE_TYPE_UNIQUE_COLOR(false);

        /**
         * Gives every constant the same defaults: a 32 by 32 icon, font sec-medium at size 24 on
         * baseline 24, string text at size 21 on baseline 24, and icon colour 0xffffffff, which as
         * a Java int equals -1.
         */
        LineType(boolean tintable) {
            this.tintable = tintable;
            this.iconW = 32;
            this.iconH = 32;
            this.shadow = false;

            this.fontFamily = "sec-medium";
            this.fontSize = 24;
            this.baseLine = 24;
            this.stringFontSize = 21;
            this.stringBaseLine = 24;
            this.iconColor = 0xffffffff;
        }

        public boolean isTintable() {
            return tintable;
        }
        
        public int getIconWidth() {
            return iconW;
        }

        public int getIconHeight() {
            return iconH;
        }

        public int getBaseLine() {
            return baseLine;
        }

        public String getFontFamily() {
            return fontFamily;
        }

        public int getFontSize() {
            return fontSize;
        }

        public boolean isShadow() {
            return shadow;
        }

        public int getIconColor() {
            return iconColor;
        }

        public int getStringBaseLine() {
            return stringBaseLine;
        }

        public int getStringFontSize() {
            return stringFontSize;
        }

        /**
         * These fields are public and not final, and each enum constant is a single shared
         * instance, so assigning one changes it for every holder of that constant.
         */
        public boolean tintable;

        public int iconW;
        public int iconH;
        public int iconColor;
        public boolean shadow;

        public String fontFamily;
        public int baseLine;
        public int fontSize;
        public int stringBaseLine;
        public int stringFontSize;
	}

    /**
     * content stays null until onBuild. pos is kept by reference, so moveTo shifts the caller's
     * Rect as well.
     */
    public LineComplicationItem(InstanceContext instanceContext, ComplicationMode mode, String id, Rect pos, LineType type) {
        super(instanceContext, "LineComplicationItem", mode);

        complicationId = id;
        tapFeedbackEnabled = true;
        bounds = pos;
        this.type = type;
        content = null;
    }


    /**
     * Needs content to exist, since the new widget is added into content's widget. It sits at x
     * 25, width 130 and the full bounds height, and the TouchFeedback built on it is what onTap
     * plays.
     */
    public final void createWidget() {
        widget = new FaceWidget();
        widget.setGeometry(25, 0, 130, bounds.height());
        content.getWidget().add(widget);

        feedback = new TouchFeedback(widget, 10.f);
    }

    public LineWidget getContent() {
        return content;
    }

    /**
     * Only valid between onBuild and onDestroy, while content is non-null. A filtered tap is
     * dropped before any feedback plays.
     */
    public void onTap() {
        // tapFilter is not declared in this class; when it is null every tap goes through.
        if (tapFilter != null && tapFilter.isFiltered(2, 0, 0, System.currentTimeMillis())) {
            Logger.debug("LineComplicationItem", "tap filtered!!");
            return;
        }

        // feedback exists only when createWidget ran, which happens only if tapFeedbackEnabled was
        // true at onBuild.
        if (tapFeedbackEnabled) {
            feedback.play();
        }

        Logger.debug("LineComplicationItem", "complication tapped : " + complicationId);
        // LineComplicationBase.onTapped is empty, so for the none and unknown ids a tap does
        // nothing beyond the log.
        content.onTapped();
    }

    @Override
    public void onBuild() {
        Logger.info("LineComplicationItem", "onCreate : " + complicationId);

        // createContent must come first: it sets content, which init and createWidget both use,
        // and it fixes tapFeedbackEnabled, so the check below sees the value chosen for this id.
        createContent();

        content.init();

        if (tapFeedbackEnabled) {
            Logger.info("LineComplicationItem", "set touch feedback");
            createWidget();
        }


    }

    @Override
    public void onDestroy() {
        // The null check makes destroy before onBuild, or a second destroy, skip the content.
        // Clearing it afterwards also makes moveTo leave content alone.
        super.onDestroy();
        if (content != null) {
            content.destroy();
            content = null;
        }
    }

    public final void createContent() {
        // Resets to true on every build; only the none and default branches turn it off.
        tapFeedbackEnabled = true;

        // A switch on a String compares with equals, so ids must match exactly, and a null
        // complicationId throws NullPointerException here. line_date and line_calendar both map to
        // DateComplication.
        switch (complicationId) {
            case "line_battery":
                content = new BatteryComplication(instance, mode, bounds, type);
                break;
            case "line_date":
            case "line_calendar":
                content = new DateComplication(instance, mode, bounds, type);
                break;
            case "line_reminder":
                content = new ReminderComplication(instance, mode, bounds, type);
                break;
            case "line_hr":
                content = new HeartRateComplication(instance, mode, bounds, type);
                break;
            case "line_blood_oxygen":
                content = new BloodOxygenComplication(instance, mode, bounds, type);
                break;
            case "line_sleep":
                content = new SleepComplication(instance, mode, bounds, type);
                break;
            case "line_steps":
                content = new StepsComplication(instance, mode, bounds, type);
                break;

            case "line_chance_of_rain":
                content = new ChanceOfRainComplication(instance, mode, bounds, type);
                break;
            case "line_feel_like_temp":
                content = new FeelsLikeTempComplication(instance, mode, bounds, type);
                break;
            case "line_finedust":
                content = new FineDustComplication(instance, mode, bounds, type);
                break;
            case "line_ultra_finedust":
                content = new UltraFineDustComplication(instance, mode, bounds, type);
                break;
            case "line_sunrise":
                content = new SunriseComplication(instance, mode, bounds, type);
                break;
            case "line_weather":
                content = new WeatherComplication(instance, mode, bounds, type);
                break;
            case "line_alarm":
                content = new AlarmComplication(instance, mode, bounds, type);
                break;
            case "line_timer":
                content = new TimerComplication(instance, mode, bounds, type);
                break;
            // Both none and any unrecognised id get the bare base item, whose onBuild only logs,
            // and no tap feedback.
            case "none":
                content = new LineComplicationBase(instance, mode);
                tapFeedbackEnabled = false;
                break;
            default:
                content = new LineComplicationBase(instance, mode);
                tapFeedbackEnabled = false;
                break;
        }

        content.setBounds(bounds, false);
    }
    
    /**
     * Moves bounds in place, then re-reads the widget geometry after setPosition, so the
     * content's geometry follows the widget's actual position.
     */
    public void moveTo(int x, int y) {
        // offsetTo moves left and top to x and y and keeps the size; e.g. a Rect of 10, 20, 140,
        // 60 moved to 50, 100 becomes 50, 100, 180, 140.
        bounds.offsetTo(x, y);

        if (content != null) {
            content.setPosition(x, y);
            Rect rect = content.getWidget().getGeometry();
            content.setBounds(rect, false);
        }
    }

	
	public FaceWidget widget;
	public LineType type;
	public Rect bounds;
	/**
	 * Null before onBuild and after onDestroy.
	 */
	public LineComplicationBase content;
	public boolean tapFeedbackEnabled;
	/**
	 * Null unless createWidget ran during onBuild.
	 */
	public TouchFeedback feedback;
    /**
     * Fixed at construction; chooses the content class in createContent.
     */
    public final String complicationId;
}
