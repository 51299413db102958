/*
 * Tile that opens the "tracker.spo2"/"main" deep link when tapped and provides its description,
 * name resource and icon path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class OxygenSaturationTile extends TrackerTile {
    /**
     * Constructor's context, used only to resolve the description string each time
     * getContentDescription is called.
     */
    public Context appContext;

    public OxygenSaturationTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Two-argument form: a target and a screen, with no workout type.
        return DeepLinkBuilder.buildDeepLink("tracker.spo2", "main");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_blood_oxygen);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_oxygen;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/oxygen_saturation.png";
    }
}
