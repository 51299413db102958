/*
 * Tile that opens the outdoor-swimming workout link on tap, along with its description, name
 * resource and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class OutdoorSwimmingTile extends TrackerTile {
    /**
     * Context from the constructor; getContentDescription resolves its string through it on every
     * call.
     */
    public Context appContext;

    public OutdoorSwimmingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Passes "swimming_outside", which is distinct from the "swimming_inside" type that
        // PoolSwimmingTile passes with the same first two arguments.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "swimming_outside");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_swimming_outdoor);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_swimming_outdoor;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_swimming_outside.png";
    }
}
