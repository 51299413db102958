/*
 * Shows a fixed icon and the PPT controller name, and hands the host an explicit intent for that
 * app's main activity. Icon and text come from NamedComplication, which pairs the loaded icon with
 * the string from getNameRes.
 */
package app.edge.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;
import app.mode.ComplicationMode;

public class PptControllerComplication extends NamedComplication {

    public PptControllerComplication(@NonNull Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/ppt_controller.png";
    }

    @Override
    public void installTapAction() {
        // Without a host there is nothing to pass the intent to, so nothing happens.
        if (host == null) {
            return;
        }
        // setFlags leaves NEW_TASK as the only flag, so the activity opens in a task of its own.
        host.startIntent(new Intent()
                .setComponent(new ComponentName("com.samsung.android.watch.pptcontroller",
                    "com.samsung.android.watch.pptcontroller.main.MainActivity"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_name_ppt_controller);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_ppt_controller;
    }
}
