/*
 * Tile that opens the "tracker.cycle"/"main" deep link on tap and supplies its description, name
 * resource and icon path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class WomensHealthTile extends TrackerTile {
    public WomensHealthTile(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public Uri getTrackerUri() {
        // Two-argument form with the "main" screen, and no workout type.
        return DeepLinkBuilder.buildDeepLink("tracker.cycle", "main");
    }

    @Override
    public String getContentDescription() {
        // Uses the context field inherited from the base class; this tile stores no separate copy.
        return context.getString(R.string.health_women_health);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_womens_health;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/womens_health.png";
    }
}
