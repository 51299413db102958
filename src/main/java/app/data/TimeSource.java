package app.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The watch's clock in the default time zone, with the 24-hour setting and the AM/PM marker's
 * place in the locale. The face's ticks (requestUpdate) move it; a changed clock or zone moves it
 * too. It notifies the keys whose value changed; while paused (ambient) the second keys rest.
 */
public class TimeSource extends DataBinder {
    public final Calendar calendar = Calendar.getInstance();
    private final Map<DataKey, Object> values = new EnumMap<>(DataKey.class);
    private boolean paused;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(System.currentTimeMillis(), true);
        }
    };

    public TimeSource(Context context) {
        super(context, "time");
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        update(System.currentTimeMillis(), true);
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    public void update(long time, boolean force) {
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        int hour = getHour(), minute = getMinute(), second = getSecond();
        if (!paused) {
            put(DataKey.SECOND_MILLISECOND, second + getMillisecond() / 1000F, force);
            put(DataKey.SECOND, second, force);
        }
        put(DataKey.MINUTE_SECOND, minute + second / 60F, force);
        put(DataKey.MINUTE, minute, force);
        put(DataKey.HOUR_0_11_MINUTE, hour % 12 + minute / 60F, force);
        put(DataKey.HOUR_0_23, hour, force);
        put(DataKey.HOUR_0_23_MINUTE, hour + minute / 60F, force);
        put(DataKey.YEAR_MONTH_DAY, calendar.get(Calendar.YEAR) * 10000
                + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH), force);
        put(DataKey.IS_24HOUR_MODE, is24HourMode(), force);
        put(DataKey.AMPM_POSITION2, getAmPmPosition(), force);
        put(DataKey.TIMEZONE, getTimeZoneId(), force);
    }

    private void put(DataKey key, Object value, boolean force) {
        if (!value.equals(values.put(key, value)) || force) {
            notifyChange(new DataEvent(key), new DataValue(value), false);
        }
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    public int getMillisecond() {
        return calendar.get(Calendar.MILLISECOND);
    }

    /** Seconds since midnight, the unit of the weather's sunrise and sunset times. */
    public long getSecondOfDay() {
        return getHour() * 3600L + getMinute() * 60L + getSecond();
    }

    /** Epoch milliseconds of the last tick. */
    public long getTime() {
        return calendar.getTimeInMillis();
    }

    public long getTimeMillis() { return getTime(); }
    public long getCurrentTimeMillis() { return getTime(); }

    public String getTimeZoneId() {
        return calendar.getTimeZone().getID();
    }

    public boolean is24HourMode() {
        return DateFormat.is24HourFormat(context);
    }

    /** 0 when the locale puts the AM/PM marker before the hour, else 1. */
    public int getAmPmPosition() {
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hm");
        return pattern.indexOf('a') < pattern.indexOf('h') ? 0 : 1;
    }

    /** getAmPmPosition() under the world clock's name. */
    public int getAmPmState() {
        return getAmPmPosition();
    }

    /** The hour and minute pattern that the 24-hour setting and the marker's place ask for. */
    public String getTimeFormat() {
        return is24HourMode() ? "HH:mm" : getAmPmPosition() == 0 ? "a h:mm" : "h:mm a";
    }
}
