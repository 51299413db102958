/*
 * Edge feeders call onDataChanged on each loadData and when this item becomes their listener. Each
 * call rebuilds the shown text, the spoken description and the tap action together from that one
 * data.
 */
package app.edge.setup;

import android.app.PendingIntent;

import androidx.wear.watchface.complications.data.ComplicationData;

import app.instance.InstanceContext;
import app.log.Logger;
import app.mode.ComplicationMode;
import app.render.ComplicationRenderData;
import app.watchface.complication.ComplicationType;
import app.watchface.complication.Corner;

/**
 * A corner set to "none": it shows the text of the public complication data its feeder receives,
 * and a tap runs that data's tap action.
 */
public class EdgeComplicationNoneItem extends EdgeComplicationCurvedTextItem implements EdgeComplicationFeederListener {

    public EdgeComplicationNoneItem(InstanceContext ctx, ComplicationMode mode, Corner slot) {
        super(ctx, mode, slot, ComplicationType.NONE_OR_PUBLIC);
    }

    @Override
    public void onDataChanged(ComplicationData data) {
        // Null data and data with null text both become the empty string, so the earlier text is
        // still replaced.
        String text = data == null || data.text == null ? "" : data.text.toString();
        setItem(new ComplicationRenderData.Builder().setText(text).build());
        setDescription(text);
        // Without data or without a tap action, the tap action is set to null.
        PendingIntent pendingIntent = data == null ? null : data.tapAction;
        // The lambda captures this data's intent, so a later update replaces it.
        setTapAction(pendingIntent == null ? null : context -> {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // A canceled intent is only logged and the tap does nothing more.
                Logger.error("EdgeComplicationNoneItem", "tap action canceled: " + e);
            }
        });
    }
}
