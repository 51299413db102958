/*
 * Base for tiles that open a linked screen when tapped. Subclasses supply only the URI, and
 * installTapAction registers a host tap action that starts a view intent for it. If no activity
 * can handle the intent, the tap shows an install prompt for a fixed package instead.
 */
package app.watchface.tracker.tiles;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ComplicationHost;
import app.watchface.complication.base.ContextAction;
import app.watchface.complication.base.NamedComplication;
import app.mode.ComplicationMode;

import com.samsung.android.watch.watchface.dialog.GalaxyStoreAppInstallPopup;

public abstract class TrackerTile extends NamedComplication {
    public TrackerTile(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    public abstract Uri getTrackerUri();

    @Override
    public void installTapAction() {
        // Reads the host field once, so the null check and the registration act on the same
        // reference; with no host, no tap action is set.
        ComplicationHost host = this.host;
        if (host == null) return;

        host.setTapAction(new ContextAction() {
            @Override
            public void run(Context context) {
                // NEW_TASK is required because the action's context need not be an Activity.
                // getTrackerUri is read here, at tap time.
                Intent intent = new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(getTrackerUri());
                try {
                    // Throws ActivityNotFoundException when nothing handles the URI, which sends
                    // control to the catch branch below.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the link: offer to install Samsung Health
                    GalaxyStoreAppInstallPopup.launch(context, R.string.app_name_samsung_health, "com.samsung.android.wear.shealth");
                }
            }
        });
    }
}
