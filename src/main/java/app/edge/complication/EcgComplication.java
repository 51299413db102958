/*
 * Shows a fixed ECG slot whose name, icon path and description are constants and whose tap only
 * logs an ECG event.
 */
package app.edge.complication;

import android.content.Context;

import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;
import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;

public class EcgComplication extends NamedComplication {

    /**
     * Kept from the constructor and used only by getContentDescription.
     */
    public Context appContext;

    public EcgComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);

        appContext = applicationContext;
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_ecg);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // The tap only records an ECG event through EventLogger; no intent is set here.
        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.ECG));
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_ecg;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/ecg.png";
    }
}
