package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Whether the watch has unread notifications: the notification source (another app on the watch)
 * publishes one row per unread notification under URI.
 */
public class NotificationProvider extends ProviderModel {
    public static final Uri URI = Uri.parse("content://com.samsung.android.wearable.notification/unread");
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
}
