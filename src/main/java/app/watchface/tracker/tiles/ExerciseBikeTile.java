/*
 * Tile that opens the exercise-bike workout link on tap and provides its description, name
 * resource and icon path for display.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class ExerciseBikeTile extends TrackerTile {
    /**
     * Constructor's context, kept for getContentDescription, which resolves a string resource each
     * time it runs.
     */
    public Context appContext;

    public ExerciseBikeTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // The "exercise_bike" type is the only part of this link that differs from the other
        // workout tiles.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "exercise_bike");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_exercise_bike);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_exercise_bike;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_bike.png";
    }
}
