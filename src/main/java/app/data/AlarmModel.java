/*
 * Tracks the trigger time of the system's next alarm clock. It reads the time on creation and
 * again whenever the next-alarm broadcast arrives, and notifies ALARM_TARGET listeners only when
 * that time differs from the stored one. Because the notification is not forced, an inactive model
 * tells no one. Helper methods turn the stored time into text and a countdown.
 */
package app.data;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The next alarm clock from AlarmManager: its time (0 when none), described and counted down.
 */
public class AlarmModel extends DataBinder {
    private long target;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    public AlarmModel(Context context) {
        super(context, "alarm");
    }

    @Override
    public void onCreate() {
        context.registerReceiver(receiver, new IntentFilter(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        update();
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }

    public void update() {
        AlarmManager.AlarmClockInfo next = context.getSystemService(AlarmManager.class).getNextAlarmClock();
        // 0 means no alarm and matches the field's initial value, so a model created while no
        // alarm is set notifies nothing.
        long newTarget = next == null ? 0 : next.getTriggerTime();
        if (newTarget != target) {
            target = newTarget;
            notifyChange(new DataEvent(DataKey.ALARM_TARGET), new DataValue(target), false);
        }
    }

    public long getAlarmTarget() {
        return target;
    }

    public boolean hasAlarm(long now, long target) {
        // An alarm counts only if it is set and not yet past; for example, target 1000 with now
        // 1500 gives false.
        return target != 0 && target >= now;
    }

    /** The alarm's time in the given pattern (TimeSource.getTimeFormat), empty when none is set. */
    public String getDescription(String timeFormat) {
        return target == 0 ? "" : new SimpleDateFormat(timeFormat, Locale.getDefault()).format(new Date(target));
    }

    /** Hours and minutes left, as "5:07". */
    public static String formatTimeLeft(long millis) {
        // Integer division drops the leftover seconds: 18,420,000 ms is 307 minutes, which shows
        // as 5:07.
        long minutes = millis / 60000;
        return String.format(Locale.getDefault(), "%d:%02d", minutes / 60, minutes % 60);
    }
}
