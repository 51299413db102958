// Stand-in for the watch face host library's canvas complication factory (the code never names it:
// a slot's factory, see o.c). The host creates each slot's canvas complication with it.
package c.b0.e;

public interface CanvasComplicationFactory {
    l create(p0 watchState, Runnable invalidateCallback);
}
