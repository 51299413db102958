/*
 * Tile that opens the running workout link on tap and supplies the description, name resource and
 * icon path used to show it.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class RunningTile extends TrackerTile {
    /**
     * Constructor's context, kept for getContentDescription, which resolves a string resource on
     * every call.
     */
    public Context appContext;

    public RunningTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Rebuilt on each tap; "running" is the only argument that differs from the other exercise
        // links.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "running");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_running);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_running;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_running.png";
    }
}
