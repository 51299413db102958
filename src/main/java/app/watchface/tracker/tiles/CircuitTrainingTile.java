/*
 * Tile that opens the circuit-training workout link on tap, together with its description, name
 * resource and icon path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class CircuitTrainingTile extends TrackerTile {
    public CircuitTrainingTile(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public Uri getTrackerUri() {
        // Exercise tiles all pass "tracker.exercise" and "workout"; they differ only in this third
        // argument.
        return DeepLinkBuilder.buildDeepLinkWithType("tracker.exercise", "workout", "circuit_training");
    }

    @Override
    public String getContentDescription() {
        // Uses the context field inherited from the base class, as this tile keeps no copy of its
        // own, and reads the same resource that getNameRes returns.
        return context.getString(R.string.compl_name_circuit_training);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_circuit_training;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Exercise icon/exercise_circuit_training.png";
    }
}
