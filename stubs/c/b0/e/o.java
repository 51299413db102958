// Stand-in for the watch face host library's complication slot and its slot builders (edge, plain).
package c.b0.e;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import c.b0.e.s0.e_2;
import c.b0.e.s0.g_2;
import c.b0.e.s0.h.c_2;

import java.util.List;

public class o {
    public final int id;
    public final CanvasComplicationFactory factory;
    public final List<c_2> supportedTypes;
    public final g_2 defaultDataSourcePolicy;
    public e_2 bounds;
    public final s tapFilter;
    public c_2 defaultDataSourceType;
    public Bundle configExtras;

    public o(int id, CanvasComplicationFactory factory, List<c_2> supportedTypes, g_2 policy, e_2 bounds, s tapFilter) {
        this.id = id;
        this.factory = factory;
        this.supportedTypes = supportedTypes;
        this.defaultDataSourcePolicy = policy;
        this.bounds = bounds;
        this.tapFilter = tapFilter;
    }

    public static a c(int id, CanvasComplicationFactory factory, List<c_2> supportedTypes, g_2 policy, e_2 bounds, s tapFilter) {
        return new a(new o(id, factory, supportedTypes, policy, bounds, tapFilter));
    }

    /** A slot with the host's plain tap filter: a tap inside the slot's bounds on the screen. */
    public static a b(int id, CanvasComplicationFactory factory, List<c_2> supportedTypes, g_2 policy, e_2 bounds) {
        return c(id, factory, supportedTypes, policy, bounds, (slot, screen, x, y) -> {
            RectF f = slot.bounds.bounds;
            return new Rect((int) (f.left * screen.width()), (int) (f.top * screen.height()),
                    (int) (f.right * screen.width()), (int) (f.bottom * screen.height())).contains(x, y);
        });
    }

    public static class a {
        public final o slot;

        public a(o slot) {
            this.slot = slot;
        }

        public void c(c_2 type) {
            slot.defaultDataSourceType = type;
        }

        public void b(Bundle extras) {
            slot.configExtras = extras;
        }

        public o a() {
            return slot;
        }
    }
}
