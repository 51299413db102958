/*
 * Shows a fixed Bixby name and icon and starts Bixby by invoking a provider method on one content
 * URI, through either the host tap action or a line widget receiver. Both entry points issue the
 * same ContentResolver call with no argument and no extras, and the call's returned Bundle is
 * ignored.
 */
package app.edge.complication;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.widget.LineWidget;
import app.mode.ComplicationMode;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ContextAction;
import app.watchface.complication.base.NamedComplication;

/**
 * Launches Bixby on the watch through the companion helper's content provider.
 */
public class BixbyComplication extends NamedComplication {
    /**
     * Parsed once when the class loads; the tap action and launchBixby both target this single
     * instance.
     */
    public static final Uri BIXBY_URI = Uri.parse(
            "content://com.samsung.android.watch.watchface.companionhelper.stylizertutorial.provider/bixby_action");

    /**
     * Gives the anonymous tap action a static path to the URI without going through the outer
     * instance.
     */
    public static Uri getBixbyUri() {
        return BIXBY_URI;
    }
    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/bixby.png";
    }

    public BixbyComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_bixby;
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.app_name_bixby);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }

        // A tap uses the context handed in by host.setTapAction. The broadcast path uses the
        // complication's own context.
        host.setTapAction(new ContextAction() {
            @Override
            public void run(Context context) {
                // The method name must match what the provider handles, and the returned Bundle is
                // discarded.
                context.getContentResolver().call(
                        BixbyComplication.getBixbyUri(),
                        "bixby_launch",
                        null,
                        null);
            }
        });
    }

    /**
     * Unlike installTapAction, the broadcast path launches without checking for a host.
     */
    public LineWidget.Receiver createReceiver() {
        // Each call returns a new receiver that holds a reference to this complication.
        return new LineWidget.Receiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BixbyComplication.this.launchBixby();
            }
        };
    }

    /**
     * Uses the context stored at construction rather than one passed in by a caller.
     */
    public final void launchBixby() {
        context.getContentResolver().call(
                BIXBY_URI,
                "bixby_launch",
                null,
                null);
    }
}
