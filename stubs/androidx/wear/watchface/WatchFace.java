// Stand-in for the watch face host library's watch face: its type, renderer and tap listener.
package androidx.wear.watchface;

public class WatchFace {
    public final int type;
    public final Renderer renderer;
    public TapListener tapListener;

    public WatchFace(int type, Renderer renderer) {
        this.type = type;
        this.renderer = renderer;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public interface TapListener {
        void onTapEvent(int tapType, TapEvent tapEvent, ComplicationSlot slot);
    }
}
