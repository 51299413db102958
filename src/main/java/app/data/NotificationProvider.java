package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Whether the watch has unread notifications: the notification source (another app on the watch)
 * publishes one row per unread notification under URI.
 */
public class NotificationProvider extends ProviderModel {
    public static final Uri URI = Uri.parse("content://com.samsung.android.wearable.notification/unread");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean unread;

    public NotificationProvider(Context context) {
        super(context, "NotificationProvider", URI);
    }

    @Override
    protected void read() {
        boolean now;
        try (Cursor cursor = query(URI, null)) {
            now = cursor != null && cursor.getCount() > 0;
        }
        if (now == unread) return;
        unread = now;
        notify(DataKey.NOTIFICATION_UNREAD_NOTIFICATION, now);
    }

    public boolean hasUnread() {
        return unread;
    }

    /**
     * A listener of the unread flag hears the current value as its first event, posted to the main
     * thread, so it comes after the call that subscribed it.
     */
    @Override
    public void addListener(DataKey key, DataListener listener) {
        super.addListener(key, listener);
        if (key == DataKey.NOTIFICATION_UNREAD_NOTIFICATION) {
            handler.postAtTime(() -> {
                if (isActive()) listener.onDataChanged(new DataEvent(key), new DataValue(unread));
            }, listener, SystemClock.uptimeMillis());
        }
    }

    @Override
    public void removeListener(DataKey key, DataListener listener) {
        super.removeListener(key, listener);
        handler.removeCallbacksAndMessages(listener);
    }
}
