// Stand-in for the watch face host library's watch face: its type, renderer and tap listener.
package c.b0.e;

public class j0 {
    public final int type;
    public final b0 renderer;
    public g_2 tapListener;

    public j0(int type, b0 renderer) {
        this.type = type;
        this.renderer = renderer;
    }

    public void o(g_2 tapListener) {
        this.tapListener = tapListener;
    }

    public interface g_2 {
        void g(int tapType, g0 tapEvent, o slot);
    }
}
