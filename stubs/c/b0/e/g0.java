// Stand-in for the watch face host library's tap event.
package c.b0.e;

public class g0 {
    public final int x;
    public final int y;

    public g0(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int a() {
        return x;
    }

    public int b() {
        return y;
    }
}
