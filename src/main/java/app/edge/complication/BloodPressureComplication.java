/*
 * A named blood pressure complication whose tap only records a BLOOD_PRESSURE event through
 * EventLogger and starts nothing itself. The content description and name come from string
 * resources.
 */
package app.edge.complication;

import android.content.Context;

import app.event.ComplicationEvents;
import app.event.EventLogger;
import app.mode.ComplicationMode;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;

/**
 * NamedComplication for blood pressure.
 */
public class BloodPressureComplication extends NamedComplication {
    /**
     * Holds the same context that is passed to super and is used only for the content description.
     */
    public Context appContext;

    @Override
    public String getIconPath() {
        return "edge_icon/Health icon/blood_presure.png";
    }

    public BloodPressureComplication(Context context, ComplicationMode mode) {
        super(context, mode);
        this.appContext = context;
    }

    @Override
    public String getContentDescription() {
        return appContext.getString(R.string.health_blood_pressure);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }

        // The lambda's context parameter is the one the host passes when the tap runs, and it
        // hides the field of the same name.
        host.setTapAction(context -> EventLogger.log(context, ComplicationEvents.EventType.BLOOD_PRESSURE));
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_blood_pressure;
    }
}
