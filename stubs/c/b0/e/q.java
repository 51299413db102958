// Stand-in for the watch face host library's complication slots manager: it holds the slots, finds
// the slot a tap hits and tells the tap listeners.
package c.b0.e;

import android.graphics.Rect;

import c.b0.e.w0.h;

import java.util.ArrayList;
import java.util.List;

public class q {
    public final List<o> slots;
    public final List<b_2> tapListeners = new ArrayList<>();

    public q(List<o> slots) {
        this.slots = slots;
    }

    public void b(b_2 listener) {
        tapListeners.add(listener);
    }

    /** The host's tap: the first slot whose tap filter takes it, after its listeners are told; else null. */
    public o tap(Rect screenBounds, int x, int y) {
        for (o slot : slots) {
            if (slot.tapFilter.a(slot, screenBounds, x, y)) {
                for (b_2 listener : new ArrayList<>(tapListeners)) {
                    listener.w(slot.id);
                }
                return slot;
            }
        }
        return null;
    }

    /** Moves each overlaid slot to the overlay's bounds (found by name prefix through reflection). */
    void applyComplicationSlotsStyleCategoryOption(h.c_2.c_3 option) {
        for (h.c_2.b_2 overlay : option.overlays) {
            for (o slot : slots) {
                if (slot.id == overlay.slotId && overlay.bounds != null) {
                    slot.bounds = overlay.bounds;
                }
            }
        }
    }

    public interface b_2 {
        void w(int slotId);
    }
}
