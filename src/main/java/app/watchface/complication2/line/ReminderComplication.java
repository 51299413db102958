/*
 * Line complication showing the first reminder's title from the live or preview reminder model, or
 * the no-reminder string when the count is zero. A tap opens the intent the live model supplies,
 * falling back to the reminder app's main screen, and offers an install when neither can start.
 */
package app.watchface.complication2.line;

import android.content.Intent;
import android.graphics.Rect;

import com.samsung.android.watch.watchface.solterex.R;

import app.data.DataKey;
import app.data.DataSource;
import app.data.PreviewReminderModel;
import app.data.ReminderModel;
import app.event.ComplicationEvents;
import app.instance.InstanceContext;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.watchface.complication2.LineComplicationItem.LineType;

import java.net.URISyntaxException;

/**
 * Line complication showing the first reminder's title, or that there is none. A tap opens the
 * reminder, or the reminder app, as the edge reminders does.
 */
public class ReminderComplication extends LineDataComplication {
    public ReminderModel reminderModel;
    public PreviewReminderModel previewModel;

    public ReminderComplication(InstanceContext context, ComplicationMode mode, Rect pos, LineType lineType) {
        super(context, "LineComplicationReminder", mode, pos, lineType, "reminder", ComplicationEvents.EventType.REMINDER);
    }

    @Override
    public void registerDataListeners() {
        reminderModel = bind(DataSource.REMINDERS, DataKey.REMINDERS);
        previewModel = load(DataSource.PREVIEW_REMINDERS);
    }

    @Override
    public String readText() {
        int count = isLive() ? reminderModel.getCount() : previewModel.getCount();
        String title = isLive() ? reminderModel.getTitle() : previewModel.getTitle();
        // The count decides first: zero shows no_reminder even if a title exists, and a positive
        // count with a null title gives an empty string rather than null, so the no-info text
        // never shows.
        return count == 0 ? appContext.getString(R.string.no_reminder) : title != null ? title : "";
    }

    /** The model's intent comes first; a malformed one is logged and the app's main screen opens. */
    @Override
    public void onTapped() {
        Intent intent = null;
        // The intent URI is always read from the live model, even when the line shows preview
        // data.
        if (reminderModel.getIntentUri() != null) {
            try {
                intent = Intent.parseUri(reminderModel.getIntentUri(), 0);
            } catch (URISyntaxException e) {
                // A malformed URI leaves intent null so the fallback below is used.
                Logger.error(name, "failed, parse intent from provided string");
            }
        }
        if (intent == null) {
            // The fallback names only the package with ACTION_MAIN and clears the app's task so
            // its main screen opens fresh.
            intent = new Intent(Intent.ACTION_MAIN).setPackage("com.samsung.android.app.reminder")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The reminder app's package is offered for install when nothing handles the chosen
        // intent.
        startOrInstall(intent, R.string.app_name_reminder, "com.samsung.android.app.reminder");
    }
}
