/*
 * Tile that opens the "pace_running" workout link on tap, with its own description, name resource
 * and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class RunningCoachTile extends TrackerTile {
    /**
     * Context from the constructor; getContentDescription looks up its localized string through it
     * each time.
     */
    public Context appContext;

    public RunningCoachTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Uses "pace_running" rather than "running", the type that RunningTile passes with the
        // same first two arguments.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "pace_running");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_running_coach);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_running_coach;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_running_coach.png";
    }
}
