// Stand-in for the watch face host library's canvas complication factory (a slot's factory, see
// ComplicationSlot.createEdgeComplicationSlotBuilder). The host creates each slot's canvas
// complication with it.
package androidx.wear.watchface;

public interface CanvasComplicationFactory {
    CanvasComplication create(WatchState watchState, Runnable invalidateCallback);
}
