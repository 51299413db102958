// Stand-in for the watch face host library's tap event.
package androidx.wear.watchface;

public class TapEvent {
    public final int x;
    public final int y;

    public TapEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getXPos() {
        return x;
    }

    public int getYPos() {
        return y;
    }
}
