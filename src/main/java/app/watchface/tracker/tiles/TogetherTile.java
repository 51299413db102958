/*
 * Tile that opens the "social.together"/"main" deep link on tap, providing its description, name
 * resource and icon asset path.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class TogetherTile extends TrackerTile {
    /**
     * Context passed to the constructor, used by getContentDescription to resolve its string each
     * time it is called.
     */
    public Context appContext;

    public TogetherTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Unlike the other tiles, this link's first argument is not a "tracker." target.
        return DeepLinkBuilder.buildDeepLink("social.together", "main");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_together);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_together;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/steps_challenge.png";
    }
}
