/*
 * Tile that opens the exercise tracker's "type" screen on tap, providing its description, name
 * resource and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class WorkoutTile extends TrackerTile {
    public WorkoutTile(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public Uri getTrackerUri() {
        // Unlike the other exercise tiles, this one uses the two-argument form and passes "type"
        // instead of "workout", so no specific workout is given.
        return DeepLinkBuilder.buildDeepLink("tracker.exercise", "type");
    }

    @Override
    public String getContentDescription() {
        // Resolves through the inherited context field, since this tile keeps none of its own.
        return context.getString(R.string.health_work_out);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_work_out;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_workout.png";
    }
}
