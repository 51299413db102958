/*
 * Returns a constant 75 percent battery level for the preview, whatever the watch's real charge.
 */
package app.data;

import android.content.Context;

/**
 * The battery shown while customizing.
 */
public class PreviewBatteryModel extends DataBinder {
    public PreviewBatteryModel(Context context) {
        super(context, "preview battery");
    }

    public int getBatteryPercent() {
        return 75;
    }
}
