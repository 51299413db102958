/*
 * Manages the four corner complications of an edge watch face. Each corner records a chosen
 * content type, and while the manager is active it builds a drawable corner item plus the object
 * that feeds it. createComplication picks one of four paths by type: an empty slot wired to a
 * host-fed feeder, a counter widget, a battery graph, or a content complication. The pieces are
 * kept in parallel four-slot arrays indexed by Corner.getIndex(); setContent swaps a corner by
 * destroying and rebuilding it, while setPreview, setAmbientMode and the pause, stop and visible
 * hooks fan out to whatever is built. Change notices reach the ContentChangeListener either
 * directly or through a main-thread message that merges repeated requests, and host data arrives
 * by slot id 101 to 104.
 */
package app.edge.setup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.ComplicationSlotsManager;
import androidx.wear.watchface.complications.data.ComplicationData;

import app.edge.complication.AltimeterComplication;
import app.edge.complication.BixbyComplication;
import app.edge.complication.BloodPressureComplication;
import app.edge.complication.CalendarEventComplication;
import app.edge.complication.CallLogComplication;
import app.edge.complication.CompassComplication;
import app.edge.complication.DayCountComplication;
import app.edge.complication.EcgComplication;
import app.edge.complication.FeelsLikeComplication;
import app.edge.complication.MediaControllerComplication;
import app.edge.complication.MessageComplication;
import app.edge.complication.MonogramComplication;
import app.edge.complication.PptControllerComplication;
import app.edge.complication.RecentAppsComplication;
import app.edge.complication.RemindersComplication;
import app.edge.complication.SleepComplication;
import app.edge.complication.StopwatchComplication;
import app.edge.complication.VoiceMemoComplication;
import app.edge.complication.WindComplication;
import app.edge.complication.WorldClockComplication;
import app.watchface.complication.base.BaseComplication;
import app.watchface.complication.base.Complication;
import app.watchface.tracker.tiles.OxygenSaturationTile;
import app.watchface.tracker.tiles.BodyCompositionTile;
import app.watchface.tracker.tiles.BreathingTile;
import app.watchface.tracker.tiles.CircuitTrainingTile;
import app.watchface.tracker.tiles.CyclingTile;
import app.watchface.tracker.tiles.DailyActivityTile;
import app.watchface.tracker.tiles.EllipticalTile;
import app.watchface.tracker.tiles.ExerciseBikeTile;
import app.watchface.tracker.tiles.HikingTile;
import app.watchface.tracker.tiles.OtherWorkoutTile;
import app.watchface.tracker.tiles.RunningTile;
import app.watchface.tracker.tiles.RunningCoachTile;
import app.watchface.tracker.tiles.PoolSwimmingTile;
import app.watchface.tracker.tiles.OutdoorSwimmingTile;
import app.watchface.tracker.tiles.TogetherTile;
import app.watchface.tracker.tiles.TreadmillTile;
import app.watchface.tracker.tiles.WalkingTile;
import app.watchface.tracker.tiles.WeightMachineTile;
import app.watchface.tracker.tiles.WomensHealthTile;
import app.watchface.tracker.tiles.WorkoutTile;
import d.c.a.a.a.k0.t.info.DateComplication;
import d.c.a.a.a.k0.t.info.WeatherComplication;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.ContentChangeListener;
import app.watchface.complication.Corner;
import app.wear.util.CategoryColorLookup;
import app.widget.edge.AlarmComplication;
import app.widget.edge.BarometerComplication;
import app.widget.edge.RainChanceComplication;
import app.widget.edge.FoodComplication;
import app.widget.edge.FineDustWidget;
import app.widget.edge.UltraFineDustWidget;
import app.widget.edge.HeartRateWidget;
import app.widget.edge.StepsWidget;
import app.widget.edge.StressWidget;
import app.widget.edge.SunriseSunsetWidget;
import app.widget.edge.TimerWidget;
import app.widget.edge.UvIndexWidget;
import app.widget.edge.WaterWidget;
import app.widget.edge.BatteryComplication;
import app.widget.edge.graph.CurvedWidget;
import app.widget.edge.graph.GraphWidget;
import app.widget.LineWidget;
import app.instance.InstanceContext;
import app.item.BaseItem;
import app.log.Logger;
import app.mode.ComplicationMode;

import java.util.HashMap;
import java.util.Map;

public class EdgeComplicationManager implements ComplicationSlotsManager.TapCallback {
    /**
     * True between activate and deactivate; setContent only rebuilds a corner while this is set,
     * otherwise it just records the new type for the next activate to build.
     */
    public boolean active;
    /**
     * Starts true; each newly built content or widget is given this value, and setPreview pushes
     * later changes to those already built. Together with renderMode it also decides whether
     * notifyContentChanged posts a message or calls the listener directly.
     */
    public boolean preview = true;
    public InstanceContext context;
    /**
     * Drawable item per corner, indexed by Corner.getIndex(), null while a corner is not built.
     * The runtime class of the item tells destroyComplication which of the three backing arrays
     * also holds an entry for that corner.
     */
    public CurvedComplicationItem[] complications;
    /**
     * Per-corner colour style applied to each item as it is built; all four start at
     * ColorStyle.getDefault() and no method in this class changes them afterwards.
     */
    public ColorStyle[] styles;
    public ComplicationMode renderMode;
    /**
     * Backing objects for corners built by createContentComplication; the matching entry in
     * complications is then an EdgeComplicationCurvedTextItem.
     */
    public Complication[] contentItems;
    /**
     * Counter-category widgets from createDataComplication, each paired with an
     * EdgeRangedValueItem in the same slot of complications.
     */
    public CurvedWidget[] statusViews;
    /**
     * Battery-category widgets from createBatteryComplication, each paired with an
     * EdgeRangedDashValueItem in the same slot of complications.
     */
    public GraphWidget[] dataViews;
    /**
     * Told of each corner item right after it is initialised and right before it is destroyed.
     */
    public ComplicationListener complicationListener;
    /**
     * Per-corner feeders carrying host complication data, wired only to empty corners. Null until
     * activate, which in NORMAL or ANDROIDX_HEADLESS mode leaves four null slots for
     * setCanvasComplication to fill, and in any other mode builds feeders for slot ids 101 to 104
     * itself.
     */
    public EdgeComplicationFeeder[] canvasComplications;
    /**
     * Receives onContentChanged; while null, change notices are dropped.
     */
    public ContentChangeListener listener;
    /**
     * Chosen content type per corner; createComplication reads this to decide what to build, so it
     * must be set before the corner is built.
     */
    public ComplicationType[] contents;

    /**
     * Maps configuration names to content types; findContentByName falls back to NONE_OR_PUBLIC
     * for any name not listed here.
     */
    public static final Map<String, ComplicationType> contentsByName;

    static {
        contentsByName = new HashMap<>();

        contentsByName.put("edge_alarm", ComplicationType.ALARMS);
        contentsByName.put("edge_battery", ComplicationType.BATTERY);
        contentsByName.put("edge_bixby", ComplicationType.BIXBY);
        contentsByName.put("edge_calendar", ComplicationType.CALENDAR);
        contentsByName.put("edge_altimeter", ComplicationType.ALTIMETER);
        contentsByName.put("edge_barometer", ComplicationType.BAROMETER);
        contentsByName.put("edge_compass", ComplicationType.COMPASS);
        contentsByName.put("edge_media_controller", ComplicationType.MEDIA_CONTROLLER);
        contentsByName.put("edge_messages", ComplicationType.MESSAGES);
        // The call-history name maps to PHONE, which createContentComplication builds as a
        // call-log content, the same class it uses for CALL_HISTORY.
        contentsByName.put("edge_call_history", ComplicationType.PHONE);
        contentsByName.put("edge_recentApp", ComplicationType.RECENT_APPS);
        contentsByName.put("edge_reminder", ComplicationType.REMINDERS);
        contentsByName.put("edge_blood_oxygen", ComplicationType.BLOOD_OXYGEN);
        contentsByName.put("edge_blood_pressure", ComplicationType.BLOOD_PRESSURE);
        contentsByName.put("edge_body_composition", ComplicationType.BODY_COMPOSITION);
        contentsByName.put("edge_breathe", ComplicationType.BREATHE);
        contentsByName.put("edge_circuit_training", ComplicationType.CIRCUIT_TRAINING);
        contentsByName.put("edge_food", ComplicationType.CONSUMED);
        contentsByName.put("edge_cycling", ComplicationType.CYCLING);
        contentsByName.put("edge_daily", ComplicationType.DAILY_ACTIVITY);
        contentsByName.put("edge_ecg", ComplicationType.ECG);
        contentsByName.put("edge_elliptical", ComplicationType.ELLIPTICAL_TRAINER);
        contentsByName.put("edge_bike", ComplicationType.EXERCISE_BIKE);
        contentsByName.put("edge_hr", ComplicationType.HEART_RATE);
        contentsByName.put("edge_hiking", ComplicationType.HIKING);
        contentsByName.put("edge_other_workout", ComplicationType.OTHER_WORKING);
        contentsByName.put("edge_running", ComplicationType.RUNNING);
        contentsByName.put("edge_running_coach", ComplicationType.RUNNING_COACH);
        contentsByName.put("edge_sleep", ComplicationType.SLEEP);
        contentsByName.put("edge_steps", ComplicationType.STEPS);
        contentsByName.put("edge_stress", ComplicationType.STRESS);
        contentsByName.put("edge_swimming_outside", ComplicationType.SWIMMING_OUTDOOR);
        contentsByName.put("edge_swimming", ComplicationType.SWIMMING);
        contentsByName.put("edge_together", ComplicationType.TOGETHER);
        contentsByName.put("edge_treadmill", ComplicationType.TREADMILL);
        contentsByName.put("edge_walking", ComplicationType.WALKING);
        contentsByName.put("edge_water", ComplicationType.WATER);
        contentsByName.put("edge_weight_machine", ComplicationType.WEIGHT_MACHINES);
        contentsByName.put("edge_women_health", ComplicationType.WOMENS_HEALTH);
        contentsByName.put("edge_workout", ComplicationType.WORK_OUT);

        contentsByName.put("edge_stopwatch", ComplicationType.STOPWATCH);
        contentsByName.put("edge_timer", ComplicationType.TIMER);
        contentsByName.put("edge_chance_of_rain", ComplicationType.CHANCE_OF_RAIN);
        contentsByName.put("edge_date_weather", ComplicationType.DATE_AND_WEATHER);
        contentsByName.put("edge_feel_like_temp", ComplicationType.FEEL_LIKE_TEMP);
        contentsByName.put("edge_finedust", ComplicationType.FINE_DUST);
        contentsByName.put("edge_sunrise", ComplicationType.SUNRISE_SUNSET);
        contentsByName.put("edge_ultra_finedust", ComplicationType.ULTRA_FINE_DUST);
        contentsByName.put("edge_uv_index", ComplicationType.UV_INDEX);
        contentsByName.put("edge_wind", ComplicationType.WIND);
        contentsByName.put("edge_weather", ComplicationType.WEATHER);
        contentsByName.put("edge_worldclock", ComplicationType.WORLDCLOCK);

        // The explicit none entry yields the same result as an unknown name: an empty corner.
        contentsByName.put("none", ComplicationType.NONE_OR_PUBLIC);
    }

    /**
     * Callbacks about the corner items themselves, separate from ContentChangeListener, which only
     * hears that something changed.
     */
    public interface ComplicationListener {
        void onComplicationDestroyed(Corner corner, BaseItem item);

        void onComplicationCreated(Corner corner, BaseItem item);
    }

    /**
     * Bound to the main looper, so onContentChanged runs on the main thread whichever thread
     * posted. Only message code 1 is acted on; it is the merged change notice posted by
     * notifyContentChanged.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The listener is read when the message is delivered, so one set after posting still
            // receives the notice.
            if (msg.what != 1 || EdgeComplicationManager.this.listener == null) {
                return;
            }
            EdgeComplicationManager.this.listener.onContentChanged();
        }
    };

    /**
     * Only records its inputs and fills the four slots with empty defaults; no item is built until
     * activate.
     */
    public EdgeComplicationManager(InstanceContext context, ComplicationMode complicationMode, ComplicationListener listener) {
        this.active = false;
        this.context = context;
        this.renderMode = complicationMode;
        this.complicationListener = listener;
        this.complications = new CurvedComplicationItem[]{null, null, null, null};
        // Every corner starts empty, so activate on a fresh manager builds four
        // EdgeComplicationNoneItems unless setContent runs first.
        this.contents = new ComplicationType[]{ComplicationType.NONE_OR_PUBLIC, ComplicationType.NONE_OR_PUBLIC, ComplicationType.NONE_OR_PUBLIC, ComplicationType.NONE_OR_PUBLIC};
        this.contentItems = new Complication[]{null, null, null, null};
        this.statusViews = new CurvedWidget[]{null, null, null, null};
        this.dataViews = new GraphWidget[]{null, null, null, null};
        this.styles = new ColorStyle[]{ColorStyle.getDefault(), ColorStyle.getDefault(), ColorStyle.getDefault(), ColorStyle.getDefault()};
    }

    /**
     * Drops a pending change notice, if any; a notice already delivered is unaffected.
     */
    public final void cancelRefresh() {
        this.refreshHandler.removeMessages(1);
    }

    /**
     * Feeders are set up before any corner is built because createComplication wires empty corners
     * to canvasComplications and reads that array.
     */
    public void activate() {
        this.active = true;
        // In NORMAL and ANDROIDX_HEADLESS mode the host supplies feeders later through
        // setCanvasComplication; other modes create their own for ids 101 to 104, the same ids
        // idToPosition maps back to corners.
        this.canvasComplications = this.renderMode == ComplicationMode.NORMAL || this.renderMode == ComplicationMode.ANDROIDX_HEADLESS ? new EdgeComplicationFeeder[4] : new EdgeComplicationFeeder[]{new EdgeComplicationFeeder(101, true), new EdgeComplicationFeeder(102, true), new EdgeComplicationFeeder(103, true), new EdgeComplicationFeeder(104, true)};
        for (Corner pos : Corner.values()) {
            // The loop stops at MAX, so only the corner values declared before it are built.
            if (pos == Corner.MAX) break;
            createComplication(pos);
        }
    }

    /**
     * Chooses one of four builders from contents: empty, counter category, battery category, or
     * anything else as a content complication. The category checks run in that order, so a type
     * accepted by both lookups would be built as a counter.
     */
    public final void createComplication(Corner pos) {
        int position = pos.getIndex();
        ComplicationType content = this.contents[position];
        Logger.debug("EdgeComplication", "create pos:" + pos + " content:" + content + " isPreview: " + this.preview);
        // An empty corner shows host data: its item becomes the feeder's listener and the feeder
        // reports changes straight to the manager's listener. With no feeder yet,
        // setCanvasComplication does this wiring when one arrives.
        if (content == ComplicationType.NONE_OR_PUBLIC) {
            EdgeComplicationNoneItem item = new EdgeComplicationNoneItem(this.context, this.renderMode, pos);
            item.setStyle(this.styles[position]);
            this.complications[position] = item;
            item.init();
            this.complicationListener.onComplicationCreated(pos, item);
            EdgeComplicationFeeder canvasComplication = this.canvasComplications[position];
            if (canvasComplication != null) {
                canvasComplication.setListener(item);
                this.canvasComplications[position].setContentListener(this.listener);
                return;
            }
        } else if (CategoryColorLookup.isCounterCategory(content)) {
            createDataComplication(pos);
        } else if (CategoryColorLookup.isBatteryCategory(content)) {
            createBatteryComplication(pos);
        } else {
            createContentComplication(pos);
        }
    }

    /**
     * Builds a curved-text item, announces it, then picks the content class for the type. Only
     * after a match is the item stored and the content started, given the preview flag, attached
     * and recorded, with its description copied to the item. A type with no branch returns through
     * the final else: the listener has seen the item, but the slot in complications is left as it
     * was.
     */
    public final void createContentComplication(Corner corner) {
        BaseComplication complication;
        int index = corner.getIndex();
        ComplicationType type = this.contents[index];
        EdgeComplicationCurvedTextItem textItem = new EdgeComplicationCurvedTextItem(this.context, this.renderMode, corner, type);
        textItem.setStyle(this.styles[index]);
        textItem.init();
        this.complicationListener.onComplicationCreated(corner, textItem);
        if (type == ComplicationType.ALTIMETER) {
            complication = new AltimeterComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.BIXBY) {
            BixbyComplication bixbyComplication = new BixbyComplication(this.context, this.renderMode);
            complication = bixbyComplication;
            // Bixby and media controller also hand the item a receiver of their own, set before
            // the item is attached to the content.
            applyIcon(textItem, bixbyComplication.createReceiver());
        } else if (type == ComplicationType.BLOOD_OXYGEN) {
            complication = new OxygenSaturationTile(this.context, this.renderMode);
        } else if (type == ComplicationType.BLOOD_PRESSURE) {
            complication = new BloodPressureComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.BODY_COMPOSITION) {
            complication = new BodyCompositionTile(this.context, this.renderMode);
        } else if (type == ComplicationType.BREATHE) {
            complication = new BreathingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.CALENDAR) {
            complication = new CalendarEventComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.CALL_HISTORY) {
            complication = new CallLogComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.COMPASS) {
            complication = new CompassComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.CIRCUIT_TRAINING) {
            complication = new CircuitTrainingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.CYCLING) {
            complication = new CyclingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.DAILY_ACTIVITY) {
            complication = new DailyActivityTile(this.context, this.renderMode);
        } else if (type == ComplicationType.DATE_AND_WEATHER) {
            complication = new DateComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.DAY_COUNTER) {
            complication = new DayCountComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.EXERCISE_BIKE) {
            complication = new ExerciseBikeTile(this.context, this.renderMode);
        } else if (type == ComplicationType.ECG) {
            complication = new EcgComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.ELLIPTICAL_TRAINER) {
            complication = new EllipticalTile(this.context, this.renderMode);
        } else if (type == ComplicationType.FEEL_LIKE_TEMP) {
            complication = new FeelsLikeComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.HIKING) {
            complication = new HikingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.MEDIA_CONTROLLER) {
            MediaControllerComplication mediaControllerComplication = new MediaControllerComplication(this.context, this.renderMode);
            complication = mediaControllerComplication;
            applyIcon(textItem, mediaControllerComplication.createReceiver());
        } else if (type == ComplicationType.MESSAGES) {
            complication = new MessageComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.MONOGRAM) {
            complication = new MonogramComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.OTHER_WORKING) {
            complication = new OtherWorkoutTile(this.context, this.renderMode);
        } else if (type == ComplicationType.PHONE) {
            // PHONE builds the same call-log class as CALL_HISTORY.
            complication = new CallLogComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.PPT_CONTROLLER) {
            complication = new PptControllerComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.RECENT_APPS) {
            complication = new RecentAppsComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.REMINDERS) {
            complication = new RemindersComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.RUNNING) {
            complication = new RunningTile(this.context, this.renderMode);
        } else if (type == ComplicationType.RUNNING_COACH) {
            complication = new RunningCoachTile(this.context, this.renderMode);
        } else if (type == ComplicationType.SLEEP) {
            complication = new SleepComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.STOPWATCH) {
            complication = new StopwatchComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.SWIMMING) {
            complication = new PoolSwimmingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.SWIMMING_OUTDOOR) {
            complication = new OutdoorSwimmingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.TOGETHER) {
            complication = new TogetherTile(this.context, this.renderMode);
        } else if (type == ComplicationType.TREADMILL) {
            complication = new TreadmillTile(this.context, this.renderMode);
        } else if (type == ComplicationType.VOICE_MEMO) {
            complication = new VoiceMemoComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.WALKING) {
            complication = new WalkingTile(this.context, this.renderMode);
        } else if (type == ComplicationType.WIND) {
            complication = new WindComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.WEATHER) {
            complication = new WeatherComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.WEIGHT_MACHINES) {
            complication = new WeightMachineTile(this.context, this.renderMode);
        } else if (type == ComplicationType.WOMENS_HEALTH) {
            complication = new WomensHealthTile(this.context, this.renderMode);
        } else if (type == ComplicationType.WORK_OUT) {
            complication = new WorkoutTile(this.context, this.renderMode);
        } else if (type == ComplicationType.WORLDCLOCK) {
            // World clock is the only content here that takes the corner. Its icon comes from the
            // content itself, as the receiver it creates.
            WorldClockComplication worldClockComplication = new WorldClockComplication(this.context, this.renderMode, corner);
            applyIcon(textItem, worldClockComplication.createReceiver());
            complication = worldClockComplication;
        } else {
            return;
        }
        // The content is started and given the preview flag before attach links it to the item;
        // deactivate and destroyComplication undo this in reverse, detaching before onDestroy.
        this.complications[index] = textItem;
        complication.onStart();
        complication.setPreview(this.preview);
        complication.attach(textItem);
        this.contentItems[index] = complication;
        // The description is read once, at build time; this class does not copy later changes in
        // the content to the item.
        setContentDescription(textItem, complication.getContentDescription());
    }

    /**
     * Same shape as createContentComplication for battery-category types, but the backing object
     * is a GraphWidget kept in dataViews and bound rather than started. Only BATTERY has a branch;
     * any other type reaching here returns after the item is announced, without storing it.
     */
    public final void createBatteryComplication(Corner position) {
        int index = position.getIndex();
        ComplicationType type = this.contents[index];
        EdgeRangedDashValueItem rangedDashValueItem = new EdgeRangedDashValueItem(this.context, this.renderMode, position, type);
        rangedDashValueItem.setStyle(this.styles[index]);
        rangedDashValueItem.init();
        this.complicationListener.onComplicationCreated(position, rangedDashValueItem);
        GraphWidget view;
        if (type == ComplicationType.BATTERY) {
            view = new BatteryComplication(this.context, this.renderMode, position);
        } else {
            return;
        }
        this.complications[index] = rangedDashValueItem;
        view.bind();
        view.setPreview(this.preview);
        view.attachView(rangedDashValueItem);
        this.dataViews[index] = view;
        setContentDescription(rangedDashValueItem, view.getContentDescription());
    }

    /**
     * Counter-category builder: an EdgeRangedValueItem backed by a CurvedWidget kept in
     * statusViews. The fine dust, heart rate, stress, sunrise, ultra fine dust and UV index
     * widgets also receive the corner; the rest do not.
     */
    public final void createDataComplication(Corner position) {
        int index = position.getIndex();
        ComplicationType type = this.contents[index];
        EdgeRangedValueItem rangedValueItem = new EdgeRangedValueItem(this.context, this.renderMode, position, type);
        rangedValueItem.setStyle(this.styles[index]);
        rangedValueItem.init();
        this.complicationListener.onComplicationCreated(position, rangedValueItem);
        CurvedWidget view;
        if (type == ComplicationType.ALARMS) {
            view = new AlarmComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.BAROMETER) {
            view = new BarometerComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.CHANCE_OF_RAIN) {
            view = new RainChanceComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.CONSUMED) {
            view = new FoodComplication(this.context, this.renderMode);
        } else if (type == ComplicationType.FINE_DUST) {
            view = new FineDustWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.HEART_RATE) {
            view = new HeartRateWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.STEPS) {
            view = new StepsWidget(this.context, this.renderMode);
        } else if (type == ComplicationType.STRESS) {
            view = new StressWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.SUNRISE_SUNSET) {
            view = new SunriseSunsetWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.TIMER) {
            view = new TimerWidget(this.context, this.renderMode);
        } else if (type == ComplicationType.ULTRA_FINE_DUST) {
            view = new UltraFineDustWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.UV_INDEX) {
            view = new UvIndexWidget(this.context, this.renderMode, position);
        } else if (type == ComplicationType.WATER) {
            view = new WaterWidget(this.context, this.renderMode);
        } else {
            return;
        }
        // As in the other builders, the slot is stored first, then the widget is bound and given
        // the preview flag before attachView links it to the item.
        this.complications[index] = rangedValueItem;
        view.bind();
        view.setPreview(this.preview);
        view.attachView(rangedValueItem);
        this.statusViews[index] = view;
        setContentDescription(rangedValueItem, view.getContentDescription());
    }

    /**
     * Detaches and releases every backing content and widget and cancels a pending notice, but
     * leaves the corner items and all arrays filled; destroyComplication is the per-corner path
     * that also destroys items and clears entries.
     */
    public void deactivate() {
        this.active = false;
        for (Complication content : this.contentItems) {
            if (content != null) {
                // Each backing object is detached before it is released, the reverse of the build
                // order.
                content.attach(null);
                content.onDestroy();
            }
        }
        for (CurvedWidget statusView : this.statusViews) {
            if (statusView != null) {
                statusView.attachView(null);
                statusView.unbind();
            }
        }
        for (GraphWidget dataView : this.dataViews) {
            if (dataView != null) {
                dataView.attachView(null);
                dataView.unbind();
            }
        }
        // Without this, a notice posted before deactivation could still reach the listener
        // afterwards.
        cancelRefresh();
    }

    /**
     * Tears a corner down by the class of its item: each branch tells the listener, destroys the
     * item, clears its slot, then detaches and releases the backing object from the matching
     * array. It relies on the builders having stored that backing object in the same slot as the
     * item.
     */
    public final void destroyComplication(Corner pos) {
        int position = pos.getIndex();
        // A corner never built, or already destroyed, is skipped, so a second call for the same
        // corner does nothing.
        if (this.complications[position] != null) {
            BaseItem complication = this.complications[position];
            Logger.debug("EdgeComplication", "destroy pos:" + pos + " item:" + complication);
            if (complication instanceof EdgeComplicationNoneItem) {
                this.complicationListener.onComplicationDestroyed(pos, complication);
                complication.destroy();
                this.complications[position] = null;
                // The feeder stays installed for the corner; only its link to the destroyed item
                // is cut, and createComplication links it again if the corner is rebuilt empty.
                EdgeComplicationFeeder canvasComplication = this.canvasComplications[position];
                if (canvasComplication != null) {
                    canvasComplication.setListener(null);
                }
            } else if (complication instanceof EdgeComplicationCurvedTextItem) {
                this.complicationListener.onComplicationDestroyed(pos, complication);
                complication.destroy();
                this.complications[position] = null;
                Complication content = this.contentItems[position];
                content.attach(null);
                content.onDestroy();
                this.contentItems[position] = null;
            } else if (complication instanceof EdgeRangedValueItem) {
                this.complicationListener.onComplicationDestroyed(pos, complication);
                complication.destroy();
                this.complications[position] = null;
                CurvedWidget statusView = this.statusViews[position];
                statusView.attachView(null);
                statusView.unbind();
                this.statusViews[position] = null;
            } else if (complication instanceof EdgeRangedDashValueItem) {
                this.complicationListener.onComplicationDestroyed(pos, complication);
                complication.destroy();
                this.complications[position] = null;
                GraphWidget dataView = this.dataViews[position];
                dataView.attachView(null);
                dataView.unbind();
                this.dataViews[position] = null;
            }
        }
    }

    public final void applyIcon(CurvedComplicationItem textItem, LineWidget.Receiver icon) {
        textItem.setReceiver(icon);
    }

    // Maps a complication slot id (101..104) to its corner index, or -1 for an unknown id.
    public static int idToPosition(int compId) {
        // Example: 103 gives Corner.BOTTOM_LEFT.getIndex(), while 100 or 105 give -1, which
        // updateData and setCanvasComplication check for and skip.
        if (compId == 101) {
            return Corner.TOP_LEFT.getIndex();
        }
        if (compId == 102) {
            return Corner.TOP_RIGHT.getIndex();
        }
        if (compId == 103) {
            return Corner.BOTTOM_LEFT.getIndex();
        }
        if (compId == 104) {
            return Corner.BOTTOM_RIGHT.getIndex();
        }
        return -1;
    }

    /**
     * Example: "edge_steps" gives STEPS, while a name missing from the table gives NONE_OR_PUBLIC;
     * a null name also gives NONE_OR_PUBLIC, since HashMap accepts a null key. Every lookup is
     * logged at info level, misses included.
     */
    public static ComplicationType findContentByName(String name) {
        ComplicationType content = contentsByName.getOrDefault(name, ComplicationType.NONE_OR_PUBLIC);
        Logger.info("EdgeComplication", "name:" + name + " content:" + content);
        return content;
    }

    /**
     * Asks every built widget to re-read its configuration and every built content to resume;
     * unbuilt corners are skipped. onPause, onStop and setVisible(true) all route here.
     */
    public final void refreshContents() {
        for (CurvedWidget statusView : this.statusViews) {
            if (statusView != null) {
                statusView.onConfigChanged();
            }
        }
        for (Complication content : this.contentItems) {
            if (content != null) {
                content.onResume();
            }
        }
        for (GraphWidget dataView : this.dataViews) {
            if (dataView != null) {
                dataView.onConfigChanged();
            }
        }
    }

    /**
     * Routes host data by slot id to that corner's feeder; an unknown id or a corner without a
     * feeder drops the data. Example: id 102 goes to the TOP_RIGHT feeder.
     */
    public void updateData(int compId, ComplicationData edgeComplicationData) {
        int position = idToPosition(compId);
        if (position != -1 && this.canvasComplications[position] != null) {
            this.canvasComplications[position].loadData(edgeComplicationData, true);
        }
    }

    /**
     * A corner with a chosen content always counts as having data, whatever it currently shows. An
     * empty corner counts only if its feeder holds data of one of the listed types; NO_DATA and
     * NO_PERMISSION count too, while a missing feeder, null data or any other type, such as EMPTY,
     * gives false.
     */
    public boolean hasData(Corner cornerPosition) {
        int pos = cornerPosition.getIndex();
        if (this.contents[pos] != ComplicationType.NONE_OR_PUBLIC) {
            return true;
        }
        if (this.canvasComplications[pos] == null) {
            return false;
        }
        ComplicationData data = this.canvasComplications[pos].getData();
        if (data == null) {
            return false;
        }
        switch (data.getType()) {
            case NO_DATA:
            case NO_PERMISSION:
            case RANGED_VALUE:
            case SHORT_TEXT:
            case LONG_TEXT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Pausing refreshes the built corners through refreshContents; nothing is suspended here.
     */
    public void onPause() {
        refreshContents();
    }

    /** The face is shown again: the corners refresh what they show, as after a pause. */
    public void setVisible(boolean visible) {
        // Hiding the face does nothing here; only becoming visible triggers a refresh.
        if (visible) {
            refreshContents();
        }
    }

    /**
     * Used as the feeder content listener in setCanvasComplication, so host data changes go
     * through the same merging as content changes.
     */
    public final void requestUpdate() {
        notifyContentChanged();
    }

    /**
     * Same effect as onPause: a refresh of the built corners.
     */
    public void onStop() {
        refreshContents();
    }

    /**
     * Live, non-headless drawing posts message 1 to the main-thread handler only when none is
     * pending, so a burst of changes yields one onContentChanged. Headless or preview mode calls
     * the listener at once on the calling thread. Example: three setContent calls in a row while
     * live give one notice; in preview they give three.
     */
    public final void notifyContentChanged() {
        if (this.renderMode != ComplicationMode.ANDROIDX_HEADLESS && !this.preview) {
            if (!this.refreshHandler.hasMessages(1)) {
                this.refreshHandler.sendEmptyMessage(1);
            }
        } else if (this.listener != null) {
            this.listener.onContentChanged();
        }
    }

    /**
     * Only widgets in statusViews and dataViews are told; content complications and empty corners
     * get no ambient notice from this class.
     */
    public void setAmbientMode(boolean inAmbient) {
        for (CurvedWidget statusView : this.statusViews) {
            if (statusView != null) {
                statusView.onAmbientChanged(inAmbient);
            }
        }
        for (GraphWidget dataView : this.dataViews) {
            if (dataView != null) {
                dataView.onAmbientChanged(inAmbient);
            }
        }
    }

    /**
     * Installs a host feeder for the corner its slot id names, replacing any earlier one. The old
     * feeder's listener is cleared so it stops driving the item; the new one gets the current item
     * as listener only if that item implements EdgeComplicationFeederListener. A feeder with an
     * unknown slot id is ignored, and any other CanvasComplication is only logged.
     */
    public void setCanvasComplication(CanvasComplication canvasComplication) {
        if (canvasComplication instanceof EdgeComplicationFeeder) {
            EdgeComplicationFeeder feeder = (EdgeComplicationFeeder) canvasComplication;
            int index = idToPosition(feeder.getSlotId());
            if (index != -1) {
                if (this.canvasComplications[index] != null) {
                    this.canvasComplications[index].setListener(null);
                }
                this.canvasComplications[index] = feeder;
                if (this.canvasComplications[index] != null) {
                    EdgeComplicationFeederListener feederListener = this.complications[index] instanceof EdgeComplicationFeederListener ? (EdgeComplicationFeederListener) this.complications[index] : null;
                    this.canvasComplications[index].setListener(feederListener);
                    this.canvasComplications[index].setContentListener(this::requestUpdate);
                    // Requests an update right away so the newly installed feeder's state is shown
                    // without waiting for its first change.
                    requestUpdate();
                    return;
                }
                return;
            }
            return;
        }
        Logger.debug("EdgeComplication", "not supported CanvasComplication!! canvasComplication:" + canvasComplication);
    }

    /**
     * Setting the same type again does nothing, not even a notice. A new type is always recorded
     * and announced; the corner is rebuilt only while active, otherwise activate builds it later.
     */
    public void setContent(Corner pos, ComplicationType content) {
        int position = pos.getIndex();
        if (this.contents[position] != content) {
            this.contents[position] = content;
            if (this.active) {
                // Destroy has to run first: destroyComplication picks what to release from the
                // item currently in the slot, which createComplication would overwrite.
                destroyComplication(pos);
                createComplication(pos);
            }
            notifyContentChanged();
        }
    }

    public void setListener(ContentChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Updates only what is built; the builders read the field, so corners built later start with
     * the new value. Empty corners have no backing object and are not touched.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
        for (Complication content : this.contentItems) {
            if (content != null) {
                content.setPreview(preview);
            }
        }
        for (CurvedWidget statusView : this.statusViews) {
            if (statusView != null) {
                statusView.setPreview(preview);
            }
        }
        for (GraphWidget dataView : this.dataViews) {
            if (dataView != null) {
                dataView.setPreview(preview);
            }
        }
    }

    /**
     * Uses the same id-to-corner mapping as idToPosition and forwards the tap to that corner's
     * item, which has to implement TapCallback for the cast to hold; an id outside 101 to 104 is
     * ignored.
     */
    @Override
    public void onComplicationSlotTapped(int compId) {
        int index;
        if (compId == 101) {
            index = Corner.TOP_LEFT.getIndex();
        } else if (compId == 102) {
            index = Corner.TOP_RIGHT.getIndex();
        } else if (compId == 103) {
            index = Corner.BOTTOM_LEFT.getIndex();
        } else {
            index = compId == 104 ? Corner.BOTTOM_RIGHT.getIndex() : -1;
        }
        if (index >= 0) {
            Logger.debug("EdgeComplication", "complication tapped!! id:" + compId + " content:" + this.contents[index]);
            ((ComplicationSlotsManager.TapCallback) this.complications[index]).onComplicationSlotTapped(compId);
        }
    }

    public final void setContentDescription(CurvedComplicationItem textItem, String contentDescription) {
        textItem.setDescription(contentDescription);
    }

    /**
     * Returns the live array itself, so callers see corners as they are built and destroyed.
     */
    public CurvedComplicationItem[] getComplications() {
        return this.complications;
    }

    public void updateAccessibility(boolean enabled) {
        if (enabled) {
            for (CurvedComplicationItem complication : this.complications) {
            }
        }
    }
}
