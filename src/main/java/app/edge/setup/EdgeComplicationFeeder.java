package app.edge.setup;

import app.watchface.complication.ContentChangeListener;

/**
 * The canvas complication of one edge slot: it keeps the complication data the host sends for the
 * slot, hands it to the corner's item and reports the change.
 */
public class EdgeComplicationFeeder implements c.b0.e.l {
    public final int slotId;
    public c.b0.e.s0.h.a data;
    public EdgeComplicationFeederListener listener;
    public ContentChangeListener contentListener;

    /** ownedByFace is true for the feeders the manager makes itself; both kinds work alike. */
    public EdgeComplicationFeeder(int slotId, boolean ownedByFace) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }

    public c.b0.e.s0.h.a getData() {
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
    public void update(c.b0.e.s0.h.a data, boolean loadDrawablesAsynchronous) {
        this.data = data;
        if (listener != null) {
            listener.onDataChanged(data);
        }
        if (contentListener != null) {
            contentListener.onContentChanged();
        }
    }
}
