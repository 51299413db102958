/*
 * Shows a fixed icon and the recent-apps name, and hands the host an explicit intent for the
 * recent-apps activity. Icon and text come from NamedComplication's createItem, which uses
 * getNameRes.
 */
package app.edge.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;
import app.mode.ComplicationMode;

public class RecentAppsComplication extends NamedComplication {

    public RecentAppsComplication(@NonNull Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/recent_page.png";
    }

    @Override
    public void installTapAction() {
        // Without a host there is nothing to pass the intent to, so nothing happens.
        if (host == null) {
            return;
        }
        // addFlags combines the flags, so the activity opens in its own task and with no
        // transition animation.
        host.startIntent(new Intent()
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setComponent(new ComponentName(
                        "com.samsung.android.apps.wearable.recent",
                        "com.samsung.android.clockwork.recent.activity.RecentActivity")));
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_name_recent_apps);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_recent_apps;
    }
}
