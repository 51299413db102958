/*
 * Tracks whether unread notifications exist and reports each change to one callback. start binds
 * the notification provider to the subscriber and subscribes to its unread key; stop reverses this
 * and must follow start.
 */
package app.contextual;

import android.content.Context;

import app.mode.ComplicationMode;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataListener;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.NotificationProvider;

public class UnreadNotificationMonitor implements DataListener {
    public ComplicationMode subscriber;
    public NotificationProvider notificationProvider;
    public UnreadListener listener;

    public boolean unread = false;

    public interface UnreadListener {
        void onUnreadChanged(boolean unread);
    }

    /**
     * The context is not kept; the listener may be null, in which case changes are only recorded.
     */
    public UnreadNotificationMonitor(Context context, ComplicationMode subscriber, UnreadListener listener) {
        this.subscriber = subscriber;
        this.listener = listener;
    }

    /**
     * The current unread value is not read here, so unread stays false until the first event, and
     * a first event of true reaches the listener.
     */
    public void start() {
        notificationProvider = (NotificationProvider) DataManager.getInstance().get(DataSource.NOTIFICATION);
        DataBinder.bind(notificationProvider, subscriber);
        notificationProvider.subscribe(DataKey.NOTIFICATION_UNREAD_NOTIFICATION, this);
    }

    public void stop() {
        notificationProvider.unsubscribe(DataKey.NOTIFICATION_UNREAD_NOTIFICATION, this);
        DataBinder.unbind(notificationProvider, subscriber);
        notificationProvider = null;
    }

    public boolean isUnread() {
        return unread;
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        if (event.hasKey(DataKey.NOTIFICATION_UNREAD_NOTIFICATION)) {
            boolean newUnread = value.getBoolean();
            // Repeated values are dropped, so the listener sees only alternating true and false.
            if (unread != newUnread) {
                unread = newUnread;
                if (listener != null) {
                    listener.onUnreadChanged(unread);
                }
            }
        }
    }
}
