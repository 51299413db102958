package app.data;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A model of data another app on the watch publishes through its content provider: while started
 * it reads the data and reads it again whenever the provider notifies a change under its URI.
 */
public abstract class ProviderModel extends DataBinder {
    private final Uri observed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable firstRead = this::read;
    private final ContentObserver observer = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            read();
        }
    };

    public ProviderModel(Context context, String name, Uri observed) {
        super(context, name);
        this.observed = observed;
    }

    /** Reads the provider and notifies the keys whose value changed. */
    protected abstract void read();

    /**
     * The first read is posted to the main thread, as the observer's later reads arrive, so no
     * listener is told from inside DataBinder.bind, before its binder has finished starting.
     */
    @Override
    public void onStart() {
        context.getContentResolver().registerContentObserver(observed, true, observer);
        handler.post(firstRead);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(firstRead);
        context.getContentResolver().unregisterContentObserver(observer);
    }

    /** The rows, or null when the provider is missing or refuses this app. */
    protected Cursor query(Uri uri, String selection, String... args) {
        try {
            return context.getContentResolver().query(uri, null, selection, args, null);
        } catch (SecurityException e) {
            return null;
        }
    }

    protected static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    protected static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    protected void notify(DataKey key, Object value) {
        notifyChange(new DataEvent(key), new DataValue(value), false);
    }
}
