// Stand-in for the watch face host library's complication data, as the host sends it.
package c.b0.e.s0.h;

public class a {
    public final c_2 type;

    public a(c_2 type) {
        this.type = type;
    }

    public c_2 h() {
        return type;
    }
}
