/*
 * Tile that opens the treadmill workout link on tap, together with its description, name resource
 * and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class TreadmillTile extends TrackerTile {
    /**
     * Holds the constructor's context so getContentDescription can resolve its localized string on
     * each call.
     */
    public Context appContext;

    public TreadmillTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Same "tracker.exercise"/"workout" pair as the other exercise tiles; "treadmill" tells
        // them apart.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "treadmill");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_treadmill);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_treadmill;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_treadmill.png";
    }
}
