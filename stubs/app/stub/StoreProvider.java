package app.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the content providers of other apps on the watch (health, calendar, call log,
 * reminders, notifications, weather, clock apps), which this machine lacks. It keeps what it is
 * given and answers from it: insert/update/delete write rows of the table named by the URI's first
 * path segment (an in-memory SQLite table whose columns, of numeric affinity as a provider's are, grow
 * with the values given), query reads
 * them with the caller's selection and order, and call stores its extras under the method name
 * and answers every later call of that method with them. Each change is notified on the URI
 * written, a call's on content://authority/method. Tests and the start example register it
 * under the authority a model reads.
 */
public class StoreProvider extends ContentProvider {
    private final Map<String, Bundle> calls = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private String authority;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        authority = info.authority;
        super.attachInfo(context, info);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras != null) {
            calls.put(method, extras);
            notify(Uri.parse("content://" + authority + "/" + method));
        }
        return calls.get(method);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = table(uri, null);
        return table == null ? null : db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri, values), null, values));
        notify(uri);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = db.update(table(uri, values), values, selection, args);
        notify(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = table(uri, null);
        int count = table == null ? 0 : db.delete(table, selection, args);
        notify(uri);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table for the URI, created or widened to hold the given columns; null if none yet. */
    private String table(Uri uri, ContentValues values) {
        String table = "\"" + uri.getPathSegments().get(0) + "\"";
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            if (values == null) return c.getCount() == 0 ? null : table;
            Map<String, Boolean> have = new HashMap<>();
            while (c.moveToNext()) have.put(c.getString(1), true);
            for (String column : values.keySet()) {
                if (have.containsKey(column)) continue;
                String def = "\"" + column + "\" NUMERIC";
                db.execSQL(have.isEmpty() ? "CREATE TABLE " + table + " (" + def + ")"
                        : "ALTER TABLE " + table + " ADD COLUMN " + def);
                have.put(column, true);
            }
        }
        return table;
    }

    private void notify(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
