// Stand-in for the watch face host library's default complication data source policy.
package c.b0.e.s0;

public class g_2 {
    public final int systemDataSource;

    public g_2(int systemDataSource) {
        this.systemDataSource = systemDataSource;
    }
}
