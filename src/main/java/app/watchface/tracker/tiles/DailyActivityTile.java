/*
 * Tile that opens the "tracker.daily_activity"/"main" deep link on tap and supplies the
 * description, name resource and icon path shown for it.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class DailyActivityTile extends TrackerTile {
    /**
     * Holds the constructor's context so getContentDescription can resolve its string resource on
     * every call.
     */
    public Context appContext;

    public DailyActivityTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Uses the two-argument form, so no workout type is passed.
        return DeepLinkBuilder.buildDeepLink("tracker.daily_activity", "main");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_daily_activity);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_daily_activity;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/daily_activity.png";
    }
}
