package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * A model of the one row another app publishes at content://authority/path (weather, stopwatch,
 * timer, world clock, day count, monogram), one column per value, named as its DataKey (or as the
 * model says). It keeps the row and tells the listeners of each key whose column changed. A model
 * made without an authority is a preview: it holds the sample values it is given and reads nothing.
 */
public abstract class RowModel extends ProviderModel {
    private final Uri uri;
    private final DataKey[] keys;
    private final Map<String, Object> row = new HashMap<>();

    RowModel(Context context, String authority, String path, DataKey... keys) {
        this(context, authority == null ? null : Uri.parse("content://" + authority + "/" + path), path,
                keys);
    }

    private RowModel(Context context, Uri uri, String path, DataKey... keys) {
        super(context, uri == null ? "Preview" + path : path, uri);
        this.uri = uri;
        this.keys = keys;
    }

    @Override
    public void onStart() {
        if (uri != null) super.onStart();
    }

    /** Reads the row again and notifies each key whose column now holds another value. */
    @Override
    protected void read() {
        Map<String, Object> old = new HashMap<>(row);
        row.clear();
        try (Cursor cursor = query(uri, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    int type = cursor.getType(i);
                    Object value = type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i) : cursor.getString(i);
                    row.put(cursor.getColumnName(i), value);
                }
            }
        }
        for (DataKey key : keys) {
            Object value = row.get(key.name());
            if (value != null && !value.equals(old.get(key.name()))) notify(key, value);
        }
    }

    /** Sets sample values, given as column, value, column, value... */
    void put(Object... columnsAndValues) {
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i].toString(), columnsAndValues[i + 1]);
        }
    }

    String textOf(Object column) {
        return Objects.toString(row.get(column.toString()), null);
    }

    long longOf(Object column, long missing) {
        Object value = row.get(column.toString());
        return value instanceof Number ? ((Number) value).longValue() : missing;
    }

    int intOf(Object column, int missing) {
        return (int) longOf(column, missing);
    }

    float floatOf(Object column, float missing) {
        Object value = row.get(column.toString());
        return value instanceof Number ? ((Number) value).floatValue() : missing;
    }

    /** A duration as h:mm:ss, or mm:ss under an hour. */
    static String formatDuration(long millis) {
        long seconds = millis / 1000;
        Locale locale = Locale.getDefault();
        return seconds >= 3600
                ? String.format(locale, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(locale, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
