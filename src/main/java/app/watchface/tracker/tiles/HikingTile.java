/*
 * Tile that opens the hiking workout link on tap, with its description, name resource and icon
 * asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class HikingTile extends TrackerTile {
    /**
     * Context passed in at construction, used by getContentDescription to resolve its string on
     * every call.
     */
    public Context appContext;

    public HikingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Built again on each tap by the base class; only the "hiking" type sets it apart from the
        // other exercise links.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "hiking");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_hiking);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_hiking;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_hiking.png";
    }
}
