package app.data;

import android.content.Context;

/** Sample reminders shown while the face is customised. */
public class PreviewReminderModel extends DataBinder {
    public PreviewReminderModel(Context context) {
        super(context, "PreviewReminderModel");
    }

    public int getCount() {
        return 1;
    }

    public String getTitle() {
        return "Buy milk";
    }
}
