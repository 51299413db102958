/*
 * Tile that opens the walking workout link on tap and provides its description, name resource and
 * icon path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class WalkingTile extends TrackerTile {
    /**
     * Context given at construction, used by getContentDescription to look up its string every
     * time it is called.
     */
    public Context appContext;

    public WalkingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // The base class's tap action builds this link again on each tap; "walking" is its
        // distinguishing type.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "walking");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_walking);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_walking;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_walking.png";
    }
}
