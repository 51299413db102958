/*
 * Tile that opens the "tracker.weight"/"main" deep link when tapped, and supplies the spoken
 * description, name resource and icon path used to show it.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class BodyCompositionTile extends TrackerTile {
    /**
     * Context passed to the constructor; getContentDescription resolves its string through it on
     * every call.
     */
    public Context appContext;

    public BodyCompositionTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // The base class's tap action calls this each time the tile is tapped.
        return DeepLinkBuilder.buildDeepLink("tracker.weight", "main");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_body_composition);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_body_composition;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/bia.png";
    }
}
