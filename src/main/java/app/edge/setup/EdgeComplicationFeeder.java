package app.edge.setup;

import androidx.wear.watchface.CanvasComplication;
import androidx.wear.watchface.complications.data.ComplicationData;

import app.watchface.complication.ContentChangeListener;

/**
 * The canvas complication of one edge slot: it keeps the complication data the host sends for the
 * slot, hands it to the corner's item and reports the change.
 */
public class EdgeComplicationFeeder implements CanvasComplication {
    public final int slotId;
    public ComplicationData data;
    public EdgeComplicationFeederListener listener;
    public ContentChangeListener contentListener;

    /** ownedByFace is true for the feeders the manager makes itself; both kinds work alike. */
    public EdgeComplicationFeeder(int slotId, boolean ownedByFace) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }

    public ComplicationData getData() {
        return data;
    }

    /** A new listener gets the data already held at once. */
    public void setListener(EdgeComplicationFeederListener listener) {
        this.listener = listener;
        if (listener != null && data != null) {
            listener.onDataChanged(data);
        }
    }

    public void setContentListener(ContentChangeListener contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    public void loadData(ComplicationData data, boolean loadDrawablesAsynchronous) {
        this.data = data;
        if (listener != null) {
            listener.onDataChanged(data);
        }
        if (contentListener != null) {
            contentListener.onContentChanged();
        }
    }
}
