// Stand-in for the watch face host library's renderer base and its shared assets.
package c.b0.e;

public abstract class b0 {
    public interface e_2 {
        void a();
    }
}
