// Stand-in for the watch face host library's complication slots manager: it holds the slots, finds
// the slot a tap hits and tells the tap listeners.
package androidx.wear.watchface;

import android.graphics.Rect;

import androidx.wear.watchface.style.UserStyleSetting;

import java.util.ArrayList;
import java.util.List;

public class ComplicationSlotsManager {
    public final List<ComplicationSlot> slots;
    public final List<TapCallback> tapListeners = new ArrayList<>();

    public ComplicationSlotsManager(List<ComplicationSlot> slots) {
        this.slots = slots;
    }

    public void addTapListener(TapCallback listener) {
        tapListeners.add(listener);
    }

    /** The host's tap: the first slot whose tap filter takes it, after its listeners are told; else null. */
    public ComplicationSlot tap(Rect screenBounds, int x, int y) {
        for (ComplicationSlot slot : slots) {
            if (slot.tapFilter.hitTest(slot, screenBounds, x, y)) {
                for (TapCallback listener : new ArrayList<>(tapListeners)) {
                    listener.onComplicationSlotTapped(slot.id);
                }
                return slot;
            }
        }
        return null;
    }

    /** Moves each overlaid slot to the overlay's bounds (found by name prefix through reflection). */
    void applyComplicationSlotsStyleCategoryOption(UserStyleSetting.ComplicationSlotsUserStyleSetting.ComplicationSlotsOption option) {
        for (UserStyleSetting.ComplicationSlotsUserStyleSetting.ComplicationSlotOverlay overlay : option.overlays) {
            for (ComplicationSlot slot : slots) {
                if (slot.id == overlay.slotId && overlay.bounds != null) {
                    slot.bounds = overlay.bounds;
                }
            }
        }
    }

    public interface TapCallback {
        void onComplicationSlotTapped(int slotId);
    }
}
