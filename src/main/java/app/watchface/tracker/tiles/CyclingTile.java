/*
 * Tile that opens the cycling workout link on tap and provides its description, name resource and
 * icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class CyclingTile extends TrackerTile {
    /**
     * Context from the constructor, used only by getContentDescription to resolve a string each
     * time it is asked.
     */
    public Context appContext;

    public CyclingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Same "tracker.exercise"/"workout" pair as the other exercise tiles; "cycling" is what
        // tells them apart.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "cycling");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_cycling);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_cycling;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_cycling.png";
    }
}
