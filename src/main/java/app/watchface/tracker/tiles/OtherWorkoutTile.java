/*
 * Tile that opens the "other_workout" exercise link on tap and supplies the description, name
 * resource and icon path shown for it.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class OtherWorkoutTile extends TrackerTile {
    /**
     * Holds the constructor's context so getContentDescription can look up its localized string
     * each time.
     */
    public Context appContext;

    public OtherWorkoutTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Shares "tracker.exercise"/"workout" with the other exercise tiles; "other_workout" is
        // the third, distinguishing argument.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "other_workout");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_other_workout);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_other_workout;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_other_workout.png";
    }
}
