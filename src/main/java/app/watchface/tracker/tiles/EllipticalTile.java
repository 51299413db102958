/*
 * Tile that opens the elliptical workout link on tap, together with its description, name resource
 * and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class EllipticalTile extends TrackerTile {
    /**
     * Context given at construction; getContentDescription looks up its localized string through
     * it on each call.
     */
    public Context appContext;

    public EllipticalTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Differs from the other exercise tiles only in this third argument, "elliptical".
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "elliptical");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_elliptical_trainer);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_elliptical_trainer;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_elliptical.png";
    }
}
