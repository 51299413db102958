/*
 * Tile whose tap opens the "tracker.stress"/"breathe" deep link, with its own description, name
 * resource and icon asset.
 */
package app.watchface.tracker.tiles;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.watch.watchface.solterex.R;
import app.wear.util.DeepLinkBuilder;
import app.mode.ComplicationMode;

public class BreathingTile extends TrackerTile {
    /**
     * Constructor's context, kept so getContentDescription can look up the localized string on
     * each call.
     */
    public Context appContext;

    public BreathingTile(Context context, ComplicationMode mode) {
        super(context, mode);
        appContext = context;
    }

    @Override
    public Uri getTrackerUri() {
        // Shares the "tracker.stress" target but asks for the "breathe" screen instead of "main".
        return DeepLinkBuilder.buildDeepLink("tracker.stress", "breathe");
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_breathe);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_breathe;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/breath.png";
    }
};
