// Stand-in for the watch face host library's user style schema.
package c.b0.e.w0;

import java.util.List;

public class g_2 {
    public final List<h> settings;

    public g_2(List<h> settings) {
        this.settings = settings;
    }
}
