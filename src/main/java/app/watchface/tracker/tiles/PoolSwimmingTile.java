/*
 * Tile that opens the pool-swimming workout link on tap, together with its description, name
 * resource and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class PoolSwimmingTile extends TrackerTile {
    /**
     * Holds the context given at construction so getContentDescription can resolve its string
     * resource on each call.
     */
    public Context appContext;

    public PoolSwimmingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Passes "swimming_inside"; OutdoorSwimmingTile uses the same first two arguments with
        // "swimming_outside".
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "swimming_inside");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_swimming_pool);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_swimming_pool;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_swimming.png";
    }
}
