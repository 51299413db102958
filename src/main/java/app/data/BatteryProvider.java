/*
 * Keeps the battery percent and plugged state from ACTION_BATTERY_CHANGED intents and notifies
 * three keys: percent, charging and low. Reads of the sticky intent in onCreate and onStart pass
 * force, so all three keys are sent even when nothing changed. Later broadcasts notify only the
 * keys whose value moved. Low is derived from the percent, at or below LOW_PERCENT.
 */
package app.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.text.NumberFormat;

/**
 * The battery from the sticky battery broadcast: percent, charging and low (15 % or less).
 */
public class BatteryProvider extends DataBinder {
    public static final int LOW_PERCENT = 15;
    private int percent;
    private boolean charging;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            read(intent, false);
        }
    };

    public BatteryProvider(Context context) {
        super(context, "battery");
    }

    @Override
    public void onCreate() {
        // registerReceiver returns the current sticky intent, so the values are filled in at once
        // rather than at the next broadcast.
        read(context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)), true);
    }

    @Override
    public void onDestroy() {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        // A null receiver only fetches the sticky intent and registers nothing; it is used here to
        // resend every value when the model starts.
        read(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)), true);
    }

    private void read(Intent intent, boolean force) {
        if (intent == null) return;
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is scaled to 0–100 with integer division; for example, level 37 on scale 50
        // gives 74. A scale of 0 or below yields 0 instead of dividing by zero.
        int newPercent = scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        boolean newCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // This is read before percent is overwritten, so a crossing of the threshold, such as 16
        // to 15, is caught below.
        boolean wasLow = isLow();
        boolean percentChanged = force || newPercent != percent;
        boolean chargingChanged = force || newCharging != charging;
        percent = newPercent;
        charging = newCharging;
        if (percentChanged) notifyChange(new DataEvent(DataKey.BATTERY_PERCENT), new DataValue(percent), false);
        if (chargingChanged) notifyChange(new DataEvent(DataKey.BATTERY_CHARGING_STATUS), new DataValue(charging), false);
        if (force || wasLow != isLow()) notifyChange(new DataEvent(DataKey.BATTERY_LOW_STATUS), new DataValue(isLow()), false);
    }

    public int getBatteryPercent() {
        return percent;
    }

    public boolean isCharging() {
        return charging;
    }

    public boolean isLow() {
        return percent <= LOW_PERCENT;
    }

    public String getDescription() {
        return NumberFormat.getPercentInstance().format(percent / 100.0);
    }
}
