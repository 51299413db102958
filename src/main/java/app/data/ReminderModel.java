package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

import app.drawable.R;
import app.drawable.StringIds;

/**
 * The active reminders, as the reminder app publishes them under URI: one row per reminder, the
 * first the one to show, with its "title" and the "intent" URI that opens it.
 */
public class ReminderModel extends ProviderModel {
    public static final Uri URI = Uri.parse("content://com.samsung.android.app.reminder.provider/reminders");
    private int count;
    private String title;
    private String intentUri;

    public ReminderModel(Context context) {
        super(context, "ReminderModel", URI);
    }

    @Override
    protected void read() {
        int count = 0;
        String title = null;
        String intentUri = null;
        try (Cursor cursor = query(URI, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
                title = string(cursor, "title");
                intentUri = string(cursor, "intent");
            }
        }
        if (count == this.count && Objects.equals(title, this.title) && Objects.equals(intentUri, this.intentUri)) return;
        this.count = count;
        this.title = title;
        this.intentUri = intentUri;
        notify(DataKey.REMINDERS, count);
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getIntentUri() {
        return intentUri;
    }

    /** The app name, the first reminder's title and the count, each where asked, joined by commas. */
    public String getDescription(boolean withName, boolean withTitle, boolean withCount) {
        StringBuilder text = new StringBuilder();
        if (withName) text.append(context.getString(R.string.app_name_reminder));
        if (withTitle && title != null) text.append(text.length() > 0 ? ", " : "").append(title);
        if (withCount) text.append(text.length() > 0 ? ", " : "")
                .append(context.getResources().getQuantityString(StringIds.pd_reminders, count, count));
        return text.toString();
    }
}
