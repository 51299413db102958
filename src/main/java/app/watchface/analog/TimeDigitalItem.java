/*
 * Draws a digital clock from per-digit bitmaps: each hour, minute and, for animated layouts,
 * second digit is a shadow image and a normal image stacked at one point, with colon images and an
 * optional date text. onBuild binds the time, language and preview time sources, builds the date
 * format, then the widgets. After that, data, ambient, focus and transition callbacks split time
 * values into tens and units indexes, and the update*Images methods turn those into bitmaps
 * through the clock type. Positions are the clock type's digit points plus a style offset,
 * recomputed when styles or ambient state change.
 */
package app.watchface.analog;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.icu.text.DateTimePatternGenerator;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;
import android.util.Size;

import com.samsung.android.watch.watchface.widget.FaceWidget;
import com.samsung.android.watch.watchface.widget.ImageWidget;
import com.samsung.android.watch.watchface.widget.TextWidget;

import app.device.Bounds;
import app.device.BitmapLoader;
import app.device.ColorParser;
import app.mode.ComplicationMode;
import app.instance.InstanceContext;
import app.watchface.digitallayout.ClockType;
import app.watchface.digitallayout.ClockType.DigitPlace;
import app.watchface.digitallayout.ClockType.FontWeight;
import app.watchface.digitallayout.ClockType.ShadowMode;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.LanguageSource;
import app.data.PreviewTimeSource;
import app.data.TimeSource;
import app.item.BaseItem;
import app.render.ComplicationRenderData;
import app.render.FontStyle;
import app.animation.AmbientAnimator;
import app.animation.TimeTicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;

/**
 * Item that owns the digit widgets and listens to time and language data, the tick-driven
 * transition and the ambient animator.
 */
public class TimeDigitalItem extends BaseItem
        implements DataListener, TimeTicker.TickListener, AmbientAnimator.AnimationListener {

    /**
     * Layout source for digit and colon image names, sizes, points, the hour offset and the
     * optional date bounds.
     */
    public ClockType clockType;
    /**
     * Container for the digit widgets. It stays null until createWidgets runs, so setVisible needs
     * createWidgets to have run first.
     */
    public FaceWidget faceWidget = null;

    /**
     * Hour digit indexes, 0 to 9, set only by setHourDigits and read by updateHourImages to pick
     * the bitmaps.
     */
    public int hourTens,
            hourUnits;
    /**
     * Minute digit indexes, 0 to 9, set by setMinuteDigits before updateMinuteImages reads them.
     */
    public int minuteTens,
            minuteUnits;
    /**
     * Second digit indexes. They are only written when the clock type is animated.
     */
    public int secondTens,
            secondUnits;
    /**
     * Decorations in effect. getHourOffset turns them into one vertical offset that is added to
     * every digit and colon y.
     */
    public EnumSet<ClockType.Decoration> styles = EnumSet.noneOf(ClockType.Decoration.class);
    public TimeSource timeSource;          // The TimeSource instance specific to this watchface
    public LanguageSource languageSource;  // The LanguageSource instance specific to this watchface
    /**
     * Colour for the date text only; the digits take their look from the bitmaps.
     */
    public int textColor = Color.WHITE;
    /**
     * Switches the digit bitmaps to the bold font weight, the date text to the bold resource font,
     * and drops the date text shadow.
     */
    public boolean bold = false;

    /**
     * Time source used in preview or non-normal modes. It is started in onBuild and stopped and
     * cleared in onDestroy.
     */
    public PreviewTimeSource previewTime = null;
    /**
     * Built by updateDateFormat. updateDateText needs it to be non-null, which is why onBuild
     * builds it before createWidgets.
     */
    public SimpleDateFormat dateFormat = null;
    /**
     * Drives transitions. While it is running, onDataChanged ignores every event.
     */
    public TimeTicker ticker = new TimeTicker();
    /**
     * Created in onBuild only when the clock type is not animated, so every use checks it for
     * null.
     */
    public AmbientAnimator animator = null;
    public BitmapLoader bitmapLoader;

    /**
     * Each digit place has a shadow widget and a normal widget at the same point. The shadow
     * widget is added first, so the normal one sits above it.
     */
    public ImageWidget hourTensShadow;
    public ImageWidget hourTensNormal;
    public ImageWidget hourUnitShadow;
    public ImageWidget hourUnitNormal;
    public ImageWidget colon1Shadow;
    public ImageWidget colon1Normal;
    public ImageWidget minuteTensShadow;
    public ImageWidget minuteTensNormal;
    public ImageWidget minuteUnitShadow;
    public ImageWidget minuteUnitNormal;
    public ImageWidget colon2Shadow;
    public ImageWidget colon2Normal;
    public ImageWidget secondTensShadow;
    public ImageWidget secondTensNormal;
    public ImageWidget secondUnitShadow;
    public ImageWidget secondUnitNormal;

    /**
     * Created only when the clock type gives extra layer bounds. Null means the layout has no
     * date.
     */
    public TextWidget dateText;


    /**
     * Constructor of the {@code TimeDigitalItem} class
     *
     * @param context   the {@code InstanceContext} instance
     * @param mode      the complication mode
     * @param clockType   the clock type, which gives the digit images and positions
     */
    public TimeDigitalItem(InstanceContext context, ComplicationMode mode, ClockType clockType) {
        super(context, "FreshWiseTimeDigitalItem", mode);
        this.clockType = clockType;
        // createWidgets replaces this loader, so this instance only serves calls made before
        // onBuild.
        bitmapLoader = new BitmapLoader(this.context);
    }


    /**
     * Sets the second value directly
     *
     * @param second the second value
     */
    @Override
    public void setSecond(int second) {
        // Does nothing when the clock type is not animated, because setSecondDigits returns early.
        setSecondDigits(second);
    }


    /**
     * Executed when a transition is about to occur
     *
     * @param ambient   true for a transition to ambient
     * @param burnIn    true for a burn in transition
     * @param animators animators to add animations when a transition occurs (ignored)
     */
    @Override
    public void onTransition(boolean ambient, boolean burnIn, ArrayList<Animator> animators) {
        // Leaving ambient resumes the animator and entering ambient pauses it. Either way, the
        // positions are recomputed because ambient and interactive use different digit point sets.
        if (!ambient) {
            if (animator != null) {
                animator.resume();
            }
        } else {
            pauseAnimator();
        }

        updatePositions();
    }

    /**
     * Called when the watchface starts
     */
    @Override
    public void onBuild() {
        // The sources are fetched and bound before anything reads them. setHourDigits needs both
        // timeSource and languageSource, and createWidgets sets the digits at once.
        timeSource = (TimeSource) DataManager.getInstance().getSource(DataSource.TIME);
        DataBinder.bind(timeSource, mode);
        timeSource.addListener(DataKey.IS_24HOUR_MODE, this);
        timeSource.addListener(DataKey.HOUR_0_23, this);
        timeSource.addListener(DataKey.MINUTE, this);
        timeSource.addListener(DataKey.SECOND, this);
        timeSource.addListener(DataKey.YEAR_MONTH_DAY, this);
        languageSource = (LanguageSource) DataManager.getInstance().getSource(DataSource.LANGUAGE);
        DataBinder.bind(languageSource, mode);
        languageSource.addListener(DataKey.LANGUAGE_COUNTRY_CODE, this);
        // The preview source is started here so createWidgets can read preview values in the
        // non-normal or preview branch.
        previewTime = (PreviewTimeSource) DataManager.getInstance().getSource(DataSource.PREVIEW_TIME);
        previewTime.start();

        // The date format has to exist before createWidgets, because createWidgets may call
        // updateDateText.
        updateDateFormat();
        createWidgets();

        ticker.setListener(this);
        // An animator exists only for clock types that are not animated. tickAnimator,
        // pauseAnimator and the resume calls all tolerate it being null.
        if (!clockType.isAnimated()) {
            animator = new AmbientAnimator();
            animator.setListener(this);
        }
    }

    /**
     * Called when the watchface stops
     */
    @Override
    public void onDestroy() {
        // Listeners are cleared before the sources are unbound. After this, timeSource,
        // languageSource and previewTime are null, so digit and date updates must not run until
        // onBuild runs again.
        super.onDestroy();
        // The ticker listener is cleared before the ticker is stopped, so the stop sends no
        // callback to this item.
        ticker.setListener(null);
        ticker.stop();
        if (animator != null) {
            animator.setListener(null);
            animator.release();
        }

        DataBinder.unbind(timeSource, mode);
        timeSource.removeListener(DataKey.IS_24HOUR_MODE, this);
        timeSource.removeListener(DataKey.HOUR_0_23, this);
        timeSource.removeListener(DataKey.MINUTE, this);
        timeSource.removeListener(DataKey.SECOND, this);
        timeSource.removeListener(DataKey.YEAR_MONTH_DAY, this);
        timeSource = null;

        DataBinder.unbind(languageSource, mode);
        languageSource.removeListener(DataKey.LANGUAGE_COUNTRY_CODE, this);
        languageSource = null;

        previewTime.stop();
        previewTime = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // When the layout has a date, the format is rebuilt on resume so a locale change since the
        // last build takes effect. The text is then redrawn with the new format.
        if (dateText != null) {
            updateDateFormat();
            updateDateText();
        }
    }

    /**
     * Passes the flag to the base item; the digit face widget takes the same state.
     *
     * @param visible the visibility flag
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Only the digits inside faceWidget follow this flag directly. The colons and the date
        // text are in the item's own widget list.
        faceWidget.setVisible(visible);
    }

    /**
     * Refreshes the digits and the date text for the current mode
     */
    @Override
    public void onAmbientChanged(boolean ambient) {
        // There are three cases. In normal mode, a running animation restarts the ticker-driven
        // transition. In normal mode outside preview, the ticker stops and the live time is shown.
        // Anything else stops the ticker and shows the preview time.
        if (this.mode == ComplicationMode.NORMAL && isAnimating()) {
            startTransition();
        } else if (this.mode == ComplicationMode.NORMAL && !isPreview()) {
            stopTransition();
            setHourDigits(timeSource.getHour());
            setMinuteDigits(timeSource.getMinute());
            setSecondDigits(timeSource.getSecond());
        } else {
            stopTransition();
            setHourDigits(previewTime.getHour());
            setMinuteDigits(previewTime.getMinute());
            setSecondDigits(previewTime.getSecond());
        }
        // The date is redrawn in every branch so it follows the time source that was just chosen.
        updateDateText();
    }

    /**
     * Resumes the animator when the flag is set, pauses it otherwise
     */
    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Focus loss only pauses the animator. It is not released, so focus gain can resume it.
        if (!hasFocus) {
            pauseAnimator();
        } else if (animator != null) {
            animator.resume();
        }
    }

    @Override
    public void updateTime() {
        // Only the hour and minute are refreshed here. Seconds arrive through SECOND events in
        // onDataChanged.
        if (!isPreview()) {
            setHourDigits(timeSource.getHour());
            setMinuteDigits(timeSource.getMinute());
        }
    }

    /**
     * Adds a style as a {@code ClockType.Decoration} instance
     *
     * @param style style to add
     */
    public void addStyle(ClockType.Decoration style) {
        // EnumSet.add returns false for a style that is already present, so adding a duplicate
        // does no relayout. updatePositions needs the widgets, so styles changed before
        // createWidgets must not take this path.
        if (styles.add(style)) {
            updatePositions();
        }
    }

    /**
     * Configures the date format to display
     */
    public final void updateDateFormat() {
        // The locale id comes from the language source. getBestPattern adapts the skeleton "EEE,
        // d" (short weekday and day of month) to that locale's order and punctuation.
        ULocale uLocale = new ULocale(languageSource.getLocaleId());
        String datePattern = DateTimePatternGenerator.getInstance(uLocale).getBestPattern("EEE, d");
        dateFormat = new SimpleDateFormat(datePattern, uLocale);
    }

    /**
     * Creates the digit images
     */
    public final void createWidgets() {
        // A fresh loader is bound to the current context for all the digit and colon bitmaps that
        // follow.
        bitmapLoader = new BitmapLoader(context);

        // Every digit widget starts with the normal-weight "0" bitmaps. The setXxxDigits calls
        // further down replace them with the real digits and the bold choice.
        Bitmap bmpDigitShadow = bitmapLoader.load(clockType.getDigitImageName(FontWeight.NORMAL,
                ShadowMode.SHADOW, 0));
        Bitmap bmpDigitNormal = bitmapLoader.load(clockType.getDigitImageName(FontWeight.NORMAL,
                ShadowMode.NORMAL, 0));

        Size digitSize = clockType.getDigitSize();
        Size colonSize = clockType.getColonSize();
        Point[] digitPoints = clockType.computeDigitPoints();
        // The same style offset is added to every y so the whole row shifts together. For example,
        // point (40, 100) with offset 8 is placed at (40, 108).
        int styleOffset = clockType.getHourOffset(styles);

        // faceWidget sits at the origin and is added to the item before its children, so child
        // positions are in item coordinates.
        faceWidget = new FaceWidget();
        faceWidget.setPosition(0, 0);
        getWidgets().add(faceWidget);

        Point point = digitPoints[DigitPlace.HOUR_TENS.getPlace()];
        hourTensShadow = new ImageWidget();
        hourTensShadow.setPosition(point.x, point.y + styleOffset);
        hourTensShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
        hourTensShadow.setImage(bmpDigitShadow);
        faceWidget.add(hourTensShadow);

        hourTensNormal = new ImageWidget();
        hourTensNormal.setPosition(point.x, point.y + styleOffset);
        hourTensNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
        hourTensNormal.setImage(bmpDigitNormal);
        faceWidget.add(hourTensNormal);

        point = digitPoints[DigitPlace.HOUR_UNIT.getPlace()];
        hourUnitShadow = new ImageWidget();
        hourUnitShadow.setPosition(point.x, point.y + styleOffset);
        hourUnitShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
        hourUnitShadow.setImage(bmpDigitShadow);
        faceWidget.add(hourUnitShadow);

        hourUnitNormal = new ImageWidget();
        hourUnitNormal.setPosition(point.x, point.y + styleOffset);
        hourUnitNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
        hourUnitNormal.setImage(bmpDigitNormal);
        faceWidget.add(hourUnitNormal);

        Bitmap bmpColonShadow = bitmapLoader.load(clockType.getColonImageName(FontWeight.NORMAL, ShadowMode.SHADOW));
        Bitmap bmpColonNormal = bitmapLoader.load(clockType.getColonImageName(FontWeight.NORMAL, ShadowMode.NORMAL));

        point = digitPoints[DigitPlace.COLON_1.getPlace()];
        colon1Shadow = new ImageWidget();
        colon1Shadow.setPosition(point.x, point.y + styleOffset);
        colon1Shadow.setSize(colonSize.getWidth(), colonSize.getHeight());
        colon1Shadow.setImage(bmpColonShadow);
        // The colon widgets go into the item's widget list, not faceWidget, so setVisible's
        // faceWidget call does not reach them.
        getWidgets().add(colon1Shadow);

        colon1Normal = new ImageWidget();
        colon1Normal.setPosition(point.x, point.y + styleOffset);
        colon1Normal.setSize(colonSize.getWidth(), colonSize.getHeight());
        colon1Normal.setImage(bmpColonNormal);
        getWidgets().add(colon1Normal);

        point = digitPoints[DigitPlace.MINUTE_TENS.getPlace()];
        minuteTensShadow = new ImageWidget();
        minuteTensShadow.setPosition(point.x, point.y + styleOffset);
        minuteTensShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
        minuteTensShadow.setImage(bmpDigitShadow);
        faceWidget.add(minuteTensShadow);

        minuteTensNormal = new ImageWidget();
        minuteTensNormal.setPosition(point.x, point.y + styleOffset);
        minuteTensNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
        minuteTensNormal.setImage(bmpDigitNormal);
        faceWidget.add(minuteTensNormal);

        point = digitPoints[DigitPlace.MINUTE_UNIT.getPlace()];
        minuteUnitShadow = new ImageWidget();
        minuteUnitShadow.setPosition(point.x, point.y + styleOffset);
        minuteUnitShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
        minuteUnitShadow.setImage(bmpDigitShadow);
        faceWidget.add(minuteUnitShadow);

        minuteUnitNormal = new ImageWidget();
        minuteUnitNormal.setPosition(point.x, point.y + styleOffset);
        minuteUnitNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
        minuteUnitNormal.setImage(bmpDigitNormal);
        faceWidget.add(minuteUnitNormal);

        // Second colon and second digits exist only for animated clock types. updatePositions and
        // the second setters use the same check, so those widgets are never touched when absent.
        if (clockType.isAnimated()) {
            point = digitPoints[DigitPlace.COLON_2.getPlace()];
            colon2Shadow = new ImageWidget();
            colon2Shadow.setPosition(point.x, point.y + styleOffset);
            colon2Shadow.setSize(colonSize.getWidth(), colonSize.getHeight());
            colon2Shadow.setImage(bmpColonShadow);
            getWidgets().add(colon2Shadow);

            colon2Normal = new ImageWidget();
            colon2Normal.setPosition(point.x, point.y + styleOffset);
            colon2Normal.setSize(colonSize.getWidth(), colonSize.getHeight());
            colon2Normal.setImage(bmpColonNormal);
            getWidgets().add(colon2Normal);

            point = digitPoints[DigitPlace.SECOND_TENS.getPlace()];
            secondTensShadow = new ImageWidget();
            secondTensShadow.setPosition(point.x, point.y + styleOffset);
            secondTensShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
            secondTensShadow.setImage(bmpDigitShadow);
            faceWidget.add(secondTensShadow);

            secondTensNormal = new ImageWidget();
            secondTensNormal.setPosition(point.x, point.y + styleOffset);
            secondTensNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
            secondTensNormal.setImage(bmpDigitNormal);
            faceWidget.add(secondTensNormal);

            point = digitPoints[DigitPlace.SECOND_UNIT.getPlace()];
            secondUnitShadow = new ImageWidget();
            secondUnitShadow.setPosition(point.x, point.y + styleOffset);
            secondUnitShadow.setSize(digitSize.getWidth(), digitSize.getHeight());
            secondUnitShadow.setImage(bmpDigitShadow);
            faceWidget.add(secondUnitShadow);

            secondUnitNormal = new ImageWidget();
            secondUnitNormal.setPosition(point.x, point.y + styleOffset);
            secondUnitNormal.setSize(digitSize.getWidth(), digitSize.getHeight());
            secondUnitNormal.setImage(bmpDigitNormal);
            faceWidget.add(secondUnitNormal);
        }

        // Live time is used only in normal mode outside preview. Otherwise the preview source
        // supplies the digits, which matches onAmbientChanged.
        if ((mode == ComplicationMode.NORMAL) && !isPreview()) {
            setHourDigits(timeSource.getHour());
            setMinuteDigits(timeSource.getMinute());
            setSecondDigits(timeSource.getSecond());
        } else {
            setHourDigits(previewTime.getHour());
            setMinuteDigits(previewTime.getMinute());
            setSecondDigits(previewTime.getSecond());
        }

        // Null bounds mean the layout has no date area. dateText then stays null, and
        // updateDateText and onResume skip their work.
        Bounds bounds = clockType.getExtraLayer();
        if (bounds != null) {
            dateText = new TextWidget();
            dateText.setGeometry(bounds.x, bounds.y, bounds.width, bounds.height);
            getWidgets().add(dateText);
            updateDateText();
        }
    }

    /**
     * Returns a copy of the styles in effect
     *
     * @return the set of {@code ClockType.Decoration} instances in effect
     */
    public EnumSet<ClockType.Decoration> getStyles() {
        // EnumSet.clone returns a separate set, so callers cannot change the styles without going
        // through addStyle or removeStyle, which also relayout.
        return styles.clone();
    }

    /**
     * Returns the current {@code ClockType} instance for this item
     *
     * @return the layout
     */
    public ClockType getLayout() {
        return clockType;
    }

    /**
     * Creates a font style to use
     *
     * @param size the font size to use
     * @return the font style
     */
    public final FontStyle createFont(float size) {
        // Bold loads a font resource through the context, while the non-bold case names the
        // "sec-medium" family.
        if (bold) {
            return new FontStyle(context.getResources().getFont(WatchFontIds.sec_bold), size);
        } else {
            return new FontStyle("sec-medium", size);
        }
    }

    /**
     * Removes a style as a {@code ClockType.Decoration} instance
     *
     * @param style style to remove
     */
    public void removeStyle(ClockType.Decoration style) {
        // Removing a style that is absent returns false and skips the relayout.
        if (styles.remove(style)) {
            updatePositions();
        }
    }


    /**
     * Passes the current time to the animator while in normal mode
     */
    public final void tickAnimator() {
        // Animator ticks happen only in normal mode. Other modes show fixed preview time, so the
        // animator is not advanced.
        if (this.mode != ComplicationMode.NORMAL) {
            return;
        }

        // The tick needs both an animator and a running animation, and passes the live millisecond
        // value from timeSource.
        if (animator != null && isAnimating()) {
            animator.tick(timeSource.getMillisecond());
        }
    }


    public final void startTransition() {
        // The ticker gets both sources and the preview flag. While it runs, onDataChanged returns
        // early, so the ticker alone drives the digits.
        ticker.start(timeSource, previewTime, isPreview());
    }

    /**
     * Sets the hour value directly
     *
     * @param hour the hour value
     */
    @Override
    public void setHour(int hour) {
        setHourDigits(hour);
    }


    /**
     * Null-safe because only clock types that are not animated create an animator.
     */
    public final void pauseAnimator() {
        if (animator != null) {
            animator.pause();
        }
    }

    /**
     * Called by the data manager to inform about a new data value
     *
     * @param changed the key of the changed data value
     * @param value   the new data value
     */
    @Override
    public void onDataChanged(DataEvent changed, DataValue value) {
        // Events are ignored outside normal mode, in preview and during a ticker transition. In
        // those states the preview source or the ticker owns the digits, and applying live values
        // would overwrite them.
        if (mode != ComplicationMode.NORMAL || isPreview() || ticker.isRunning()) {
            return;
        }

        switch (changed.getKey()) {
            case SECOND:
                // A second update also advances the animator, so animator ticks follow SECOND
                // events.
                setSecondDigits(value.getInt());
                tickAnimator();
                break;

            case MINUTE:
                setMinuteDigits(value.getInt());
                break;

            case HOUR_0_23:
                setHourDigits(value.getInt());
                break;

            // Either key can change how the hour is shown, through 12/24-hour conversion or the JP
            // rule, so the hour is recomputed from the current source value. A language change
            // does not rebuild the date format here.
            case IS_24HOUR_MODE:
            case LANGUAGE_COUNTRY_CODE:
                setHourDigits(timeSource.getHour());
                break;

            // Only the date text depends on the day. Keys not listed here are ignored because the
            // switch has no default.
            case YEAR_MONTH_DAY:
                updateDateText();
                break;
        }
    }

    public final void stopTransition() {
        ticker.stop();
    }

    /**
     * Updates the date text
     */
    public final void updateDateText() {
        // Nothing is drawn when the layout has no date area.
        if (dateText != null) {
            long timestamp;
            // The timestamp source follows the same rule as the digits, but the time zone always
            // comes from timeSource, so timeSource must still be bound.
            if ((mode != ComplicationMode.NORMAL) || isPreview()) {
                timestamp = previewTime.getTimeMillis();
            } else {
                timestamp = timeSource.getTimeMillis();
            }
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeSource.getTimeZoneId()));
            String text = dateFormat.format(new Date(timestamp));
            if (text != null) {
                // The formatted date is upper-cased in the default locale, for example "Tue, 5"
                // becomes "TUE, 5".
                text = text.toUpperCase();
            }

            // The builder works as a stack. Font, colour and, when not bold, shadow are pushed
            // before the text and popped in reverse order, and the shadow push and pop share the
            // same check so they stay balanced.
            ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
            builder.pushFont(createFont(24));
            builder.pushColor(textColor);
            if (!bold) {
                builder.pushShadow(3, 0, 1, ColorParser.parse("#00000060%"));
            }
            builder.addText(text);
            if (!bold) {
                builder.popShadow();
            }
            builder.popColor();
            builder.popFont();
            dateText.setTextNodes(builder.build());
        }
    }

    public final void updateHourImages() {
        // The weight follows the bold flag, unlike createWidgets, which always loads normal
        // weight. Calling a setter after changing bold reloads the hour digits in the new weight.
        FontWeight fontWeight = bold ? FontWeight.BOLD : FontWeight.NORMAL;
        Bitmap shadowTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, hourTens));
        Bitmap normalTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, hourTens));
        Bitmap shadowUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, hourUnits));
        Bitmap normalUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, hourUnits));
        // Shadow and normal images are set in pairs so the two layers of a place always show the
        // same digit.
        hourTensShadow.setImage(shadowTens);
        hourTensNormal.setImage(normalTens);
        hourUnitShadow.setImage(shadowUnits);
        hourUnitNormal.setImage(normalUnits);
    }

    /**
     * Dims the colon images
     *
     * @param bright set to true for full brightness, false for dimming
     */
    @Override
    public void setFullBrightness(boolean bright) {
        // Only the first colon pair is dimmed, to half alpha. The second colon and the digits keep
        // full alpha.
        float alpha = (bright) ? 1.0f : 0.5f;
        colon1Normal.setAlpha(alpha);
        colon1Shadow.setAlpha(alpha);
    }

    /**
     * Sets the hour image indexes based on the given time
     *
     * @param hour uses 0-23 range
     */
    public final void setHourDigits(int hour) {
        // In 12-hour mode, 13 to 23 drop by 12 and 0 becomes 12. For example, 15 becomes 3 (tens
        // 0, units 3), and 0 becomes 12 (tens 1, units 2). Twelve itself stays 12.
        if (!timeSource.is24HourMode()) {
            if (hour > 12) {
                hour -= 12;
            } else if (hour == 0) {
                hour = 12;
            }

            // in 12-hour mode with country code "JP", 12 is shown as 0
            if ((hour == 12) && languageSource.getCountryCode().equals("JP")) {
                hour = 0;
            }
        }

        // The tens index can be 0, so single-digit hours show a leading zero bitmap, for example 9
        // gives tens 0 and units 9. In 24-hour mode, 23 gives 2 and 3.
        hourTens = hour / 10;
        hourUnits = hour % 10;

        updateHourImages();
    }

    /**
     * Moves the digit images to the positions for the current mode and styles
     */
    public final void updatePositions() {
        // Ambient uses the clock type's stored points, while interactive mode computes them. The
        // style offset is added in both cases.
        boolean ambient = isAmbient();

        int styleOffset = clockType.getHourOffset(styles);
        Point[] digitPoints = ambient ? clockType.getDigitPoints() : clockType.computeDigitPoints();

        Point point = digitPoints[DigitPlace.HOUR_TENS.getPlace()];
        hourTensShadow.setPosition(point.x, point.y + styleOffset);
        hourTensNormal.setPosition(point.x, point.y + styleOffset);

        point = digitPoints[DigitPlace.HOUR_UNIT.getPlace()];
        hourUnitShadow.setPosition(point.x, point.y + styleOffset);
        hourUnitNormal.setPosition(point.x, point.y + styleOffset);

        point = digitPoints[DigitPlace.COLON_1.getPlace()];
        colon1Shadow.setPosition(point.x, point.y + styleOffset);
        colon1Normal.setPosition(point.x, point.y + styleOffset);

        point = digitPoints[DigitPlace.MINUTE_TENS.getPlace()];
        minuteTensShadow.setPosition(point.x, point.y + styleOffset);
        minuteTensNormal.setPosition(point.x, point.y + styleOffset);

        point = digitPoints[DigitPlace.MINUTE_UNIT.getPlace()];
        minuteUnitShadow.setPosition(point.x, point.y + styleOffset);
        minuteUnitNormal.setPosition(point.x, point.y + styleOffset);

        if (clockType.isAnimated()) {
            point = digitPoints[DigitPlace.COLON_2.getPlace()];
            colon2Shadow.setPosition(point.x, point.y + styleOffset);
            colon2Normal.setPosition(point.x, point.y + styleOffset);

            point = digitPoints[DigitPlace.SECOND_TENS.getPlace()];
            secondTensShadow.setPosition(point.x, point.y + styleOffset);
            secondTensNormal.setPosition(point.x, point.y + styleOffset);

            point = digitPoints[DigitPlace.SECOND_UNIT.getPlace()];
            secondUnitShadow.setPosition(point.x, point.y + styleOffset);
            secondUnitNormal.setPosition(point.x, point.y + styleOffset);

            // Animated layouts hide the seconds and second colon in ambient and show them
            // otherwise.
            boolean visible = !ambient;
            colon2Shadow.setVisible(visible);
            colon2Normal.setVisible(visible);
            secondTensShadow.setVisible(visible);
            secondTensNormal.setVisible(visible);
            secondUnitShadow.setVisible(visible);
            secondUnitNormal.setVisible(visible);
        }
    }

    public final void updateMinuteImages() {
        FontWeight fontWeight = bold ? FontWeight.BOLD : FontWeight.NORMAL;
        Bitmap shadowTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, minuteTens));
        Bitmap normalTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, minuteTens));
        Bitmap shadowUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, minuteUnits));
        Bitmap normalUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, minuteUnits));
        minuteTensShadow.setImage(shadowTens);
        minuteTensNormal.setImage(normalTens);
        minuteUnitShadow.setImage(shadowUnits);
        minuteUnitNormal.setImage(normalUnits);
    }

    /**
     * Sets the minute image indexes based on the given time
     *
     * @param minute 0-59
     */
    public final void setMinuteDigits(int minute) {
        // The minute is split without range checks, so callers pass 0 to 59. For example, 7 gives
        // tens 0 and units 7.
        minuteTens = minute / 10;
        minuteUnits = minute % 10;

        updateMinuteImages();
    }

    public final void updateSecondImages() {
        // Layouts that are not animated have no second widgets, so this guard keeps the code from
        // touching null fields.
        if (!clockType.isAnimated()) {
            return;
        }

        FontWeight fontWeight = bold ? FontWeight.BOLD : FontWeight.NORMAL;
        Bitmap shadowTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, secondTens));
        Bitmap normalTens = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, secondTens));
        Bitmap shadowUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.SHADOW, secondUnits));
        Bitmap normalUnits = bitmapLoader.load(clockType.getDigitImageName(fontWeight,
                ShadowMode.NORMAL, secondUnits));
        secondTensShadow.setImage(shadowTens);
        secondTensNormal.setImage(normalTens);
        secondUnitShadow.setImage(shadowUnits);
        secondUnitNormal.setImage(normalUnits);
    }

    public final void setSecondDigits(int second) {
        // The guard comes before the fields are written, so the second indexes keep their old
        // values for layouts that are not animated.
        if (!clockType.isAnimated()) {
            return;
        }

        // For example, second 42 gives tens 4 and units 2, and the images for those two digits are
        // then loaded.
        secondTens = second / 10;
        secondUnits = second % 10;

        updateSecondImages();
    }

    /**
     * Sets the minute value directly
     *
     * @param minute the minute value
     */
    @Override
    public void setMinute(int minute) {
        setMinuteDigits(minute);
    }

}
