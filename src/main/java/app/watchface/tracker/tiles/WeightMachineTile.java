/*
 * Tile that opens the weight-machine workout link on tap, with its description, name resource and
 * icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class WeightMachineTile extends TrackerTile {
    public WeightMachineTile(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public Uri getTrackerUri() {
        // Differs from the other exercise links only in the "weight_machine" type.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "weight_machine");
    }

    @Override
    public String getContentDescription() {
        // Reads the context field inherited from the base class, since this tile keeps no context
        // of its own.
        return context.getString(R.string.health_weight_machine);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_weight_machine;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_weight_machines.png";
    }
}
