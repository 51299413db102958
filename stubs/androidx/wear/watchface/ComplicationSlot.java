// Stand-in for the watch face host library's complication slot and its slot builders (edge, plain).
package androidx.wear.watchface;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import androidx.wear.watchface.complications.ComplicationSlotBounds;
import androidx.wear.watchface.complications.DefaultComplicationDataSourcePolicy;
import androidx.wear.watchface.complications.data.ComplicationType;

import java.util.List;

public class ComplicationSlot {
    public final int id;
    public final CanvasComplicationFactory factory;
    public final List<ComplicationType> supportedTypes;
    public final DefaultComplicationDataSourcePolicy defaultDataSourcePolicy;
    public ComplicationSlotBounds bounds;
    public final ComplicationTapFilter tapFilter;
    public ComplicationType defaultDataSourceType;
    public Bundle configExtras;

    public ComplicationSlot(int id, CanvasComplicationFactory factory, List<ComplicationType> supportedTypes,
            DefaultComplicationDataSourcePolicy policy, ComplicationSlotBounds bounds, ComplicationTapFilter tapFilter) {
        this.id = id;
        this.factory = factory;
        this.supportedTypes = supportedTypes;
        this.defaultDataSourcePolicy = policy;
        this.bounds = bounds;
        this.tapFilter = tapFilter;
    }

    public static Builder createEdgeComplicationSlotBuilder(int id, CanvasComplicationFactory factory,
            List<ComplicationType> supportedTypes, DefaultComplicationDataSourcePolicy policy,
            ComplicationSlotBounds bounds, ComplicationTapFilter tapFilter) {
        return new Builder(new ComplicationSlot(id, factory, supportedTypes, policy, bounds, tapFilter));
    }

    /** A slot with the host's plain tap filter: a tap inside the slot's bounds on the screen. */
    public static Builder createRoundRectComplicationSlotBuilder(int id, CanvasComplicationFactory factory,
            List<ComplicationType> supportedTypes, DefaultComplicationDataSourcePolicy policy,
            ComplicationSlotBounds bounds) {
        // Unlike the library, where a round rect slot keeps its own bounds type apart from an edge
        // slot, this stub builds it as an edge slot with a hit test on the bounds scaled to the
        // screen, so the two kinds can't be told apart.
        return createEdgeComplicationSlotBuilder(id, factory, supportedTypes, policy, bounds, (slot, screen, x, y) -> {
            RectF f = slot.bounds.bounds;
            return new Rect((int) (f.left * screen.width()), (int) (f.top * screen.height()),
                    (int) (f.right * screen.width()), (int) (f.bottom * screen.height())).contains(x, y);
        });
    }

    public static class Builder {
        public final ComplicationSlot slot;

        public Builder(ComplicationSlot slot) {
            this.slot = slot;
        }

        /**
         * The library's setter returns the Builder so calls can be chained; this one returns
         * nothing.
         */
        public void setDefaultDataSourceType(ComplicationType type) {
            slot.defaultDataSourceType = type;
        }

        public void setConfigExtras(Bundle extras) {
            slot.configExtras = extras;
        }

        public ComplicationSlot build() {
            return slot;
        }
    }
}
