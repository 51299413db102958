package app.data;

import android.content.Context;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands out one model per source (and per key where a source has several, such as a world clock
 * per corner), created on first use and destroyed by release() once no NORMAL item binds it, so
 * a face that ends leaves the running face's models working. The face's lifecycle reaches every
 * model through it, and its ticks reach the time model.
 */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();
    private final Map<String, DataBinder> models = new LinkedHashMap<>();
    private Context context;
    private boolean visible = true;

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public static void start(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Object get(DataSource source) {
        return get(source, null);
    }

    public Object get(DataSource source, String key) {
        String id = key == null ? source.name() : source + "/" + key;
        DataBinder model = models.get(id);
        if (model == null && (model = create(source, key)) != null) {
            models.put(id, model);
            model.setVisible(visible);
            model.onCreate();
        }
        return model;
    }

    public Object getModel(DataSource source) { return get(source); }
    public Object getDataModel(DataSource source) { return get(source); }
    public Object getSource(DataSource source) { return get(source); }

    /** The model of a source (and key, where given); sources whose model is not written yet give null. */
    private DataBinder create(DataSource source, String key) {
        switch (source) {
            case TIME: return new TimeSource(context);
            case PREVIEW_TIME: return new PreviewTimeSource(context);
            case LANGUAGE: return new LanguageSource(context);
            case BATTERY: return new BatteryProvider(context);
            case PREVIEW_BATTERY: return new PreviewBatteryModel(context);
            case ALARM: return new AlarmModel(context);
            case PREVIEW_ALARM: return new PreviewAlarmModel(context);
            case SENSOR: return new SensorModel(context);
            case PREVIEW_SENSOR: return new PreviewSensorModel(context);
            case ALTIMETER: return new AltimeterModel(context);
            case PREVIEW_ALTIMETER: return new PreviewAltimeterModel(context);
            case WEATHER: return new WeatherModel(context);
            case PREVIEW_WEATHER: return new PreviewWeatherModel(context);
            case STOPWATCH: return new StopwatchModel(context);
            case PREVIEW_STOPWATCH: return new PreviewStopwatchModel(context);
            case TIMER: return new TimerModel(context);
            case PREVIEW_TIMER: return new PreviewTimerModel(context);
            case WORLDCLOCK: return new WorldClockModel(context, key);
            case DAYCOUNT: return new DayCountData(context);
            case PREVIEW_DAYCOUNT: return new PreviewDayCount(context);
            case MONOGRAM: return new MonogramModel(context);
            case PREVIEW_MONOGRAM: return new PreviewMonogramModel(context);
            case HEALTH: return new com.samsung.android.watch.watchface.data.ModelHealth(context, "ModelHealth");
            case PREVIEW_HEALTH: return new PreviewHealthModel(context);
            case CALENDAR: return new CalendarData(context);
            case PREVIEW_CALENDAR: return new PreviewCalendar(context);
            case CALLLOGS: return new CallLogs(context);
            case PREVIEW_CALLLOGS: return new PreviewCallLogs(context);
            case REMINDERS: return new ReminderModel(context);
            case PREVIEW_REMINDERS: return new PreviewReminderModel(context);
            case MEDIACONTROLLER: return new MediaControllerProvider(context);
            case NOTIFICATION: return new NotificationProvider(context);
            default: return null;
        }
    }

    /** A face ended: destroys the models no NORMAL item binds; those a running face binds keep working. */
    public void release() {
        for (DataBinder model : new ArrayList<>(models.values())) {
            if (!model.isActive()) {
                model.onDestroy();
                models.values().remove(model);
            }
        }
    }

    /** Models whose texts or units follow the locale read them again and restart. */
    public void onLocaleChanged() {
        for (DataBinder model : new ArrayList<>(models.values())) {
            model.onReset();
            if (model.isActive()) model.onStart();
        }
    }

    public void setAmbient(boolean ambient) {
        for (DataBinder model : new ArrayList<>(models.values())) {
            if (ambient) model.onPause(); else model.onResume();
        }
    }

    public void onVisible() {
        setVisible(true);
    }

    public void onInvisible() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
        for (DataBinder model : new ArrayList<>(models.values())) model.setVisible(visible);
    }

    /** A face tick: the time model notifies the keys whose value changed, or all of them if forced. */
    public void requestUpdate(long time, boolean force) {
        TimeSource timeSource = (TimeSource) models.get(DataSource.TIME.name());
        if (timeSource != null) timeSource.update(time, force);
    }

    public void dump(PrintWriter writer) {
        writer.println("DataManager:");
        for (Map.Entry<String, DataBinder> entry : models.entrySet()) {
            writer.println("  " + entry.getKey() + ": " + entry.getValue());
        }
    }
}
