/*
 * Shows the reminder title and count, taking live data in normal mode and preview data otherwise,
 * and opens the reminders app on tap. onStart fetches and binds the live model, listens for
 * reminder changes, starts the preview model and refreshes. The live branch of refreshData also
 * stores the intent URI and reinstalls the tap action. onDestroy dereferences both models, so it
 * must follow onStart.
 */
package app.edge.complication;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewReminderModel;
import app.data.ReminderModel;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;

import java.net.URISyntaxException;

public class RemindersComplication extends ModeComplication {

    @Nullable
    public ReminderModel reminders;

    /**
     * Launch target as a URI string, set only from the live model; null or unparsable values fall
     * back to the default intent.
     */
    @Nullable
    public String intentUri;

    /**
     * Zero makes createItem show the no-reminder string instead of the title.
     */
    public int reminderCount;

    /**
     * The model may supply null; createItem turns that into empty text.
     */
    @Nullable
    public String reminderTitle = "";

    @Nullable
    public PreviewReminderModel previewReminders;

    public RemindersComplication(@NonNull Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public void onDestroy() {
        DataBinder.unbind(reminders, mode);
        reminders.removeListener(DataKey.REMINDERS, this);
        reminders = null;
        previewReminders.stop();
        previewReminders = null;
    }

    @Override
    public void onResume() {
        refreshData();
        super.onResume();
    }

    @Override
    public void onStart() {
        reminders = (ReminderModel) DataManager.getInstance().get(DataSource.REMINDERS);
        DataBinder.bind(reminders, mode);
        reminders.addListener(DataKey.REMINDERS, this);
        previewReminders = (PreviewReminderModel) DataManager.getInstance().get(DataSource.PREVIEW_REMINDERS);
        previewReminders.start();
        refreshData();
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/reminder.png";
    }

    @Override
    public ComplicationRenderData createItem() {
        String reminderText;
        // Example: with a count of 3 and the title "Call", "Call" is shown, unless the host is in
        // preview or the count is 0, which both show the no-reminder text.
        if (reminderCount == 0 || isHostInPreview()) {
            reminderText = context.getString(R.string.no_reminder);
        } else {
            if (reminderTitle != null) {
                reminderText = reminderTitle;
            } else {
                reminderText = "";
            }
        }
        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.setText(reminderText);
        return builder.build();
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The action reads intentUri only when tapped, so it uses the value stored by the latest
        // live refresh.
        host.setTapAction(context -> {
            Intent intent = null;
            if (intentUri != null) {
                try {
                    // A parse failure is logged and leaves intent null, so the fallback below is
                    // used.
                    intent = Intent.parseUri(intentUri, 0);
                } catch (URISyntaxException e) {
                    Logger.error("Reminders", "failed, parse intent from provided string");
                }
            }
            // The fallback targets the reminders package's main entry and clears any existing task
            // for it.
            if (intent == null) {
                intent = new Intent()
                        .setAction(Intent.ACTION_MAIN)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setPackage("com.samsung.android.app.reminder");
            }

            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                GalaxyStoreAppInstallPopup.launch(
                        context, R.string.app_name_reminder, "com.samsung.android.app.reminder");
            }
        });
    }

    @Override
    public String getContentDescription() {
        // The description always comes from the live model, even while preview data is displayed.
        return reminders.getDescription(false, false, true);
    }

    @Override
    public void onDataChanged(DataEvent event, DataValue value) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.REMINDERS)) {
            // Re-reads the model instead of using value, because count, title and URI all need
            // updating together.
            refreshData();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        if (isHidden()) {
            reminderCount = previewReminders.getCount();
            reminderTitle = previewReminders.getTitle();
        } else {
            reminderCount = reminders.getCount();
            reminderTitle = reminders.getTitle();
            intentUri = reminders.getIntentUri();
            // The tap action is rebuilt after each live refresh; the hidden branch leaves
            // intentUri and the previous action as they were.
            installTapAction();
        }
    }
}
