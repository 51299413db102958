// Stand-in for the watch face host library's user style: the chosen option of each setting, by id.
package c.b0.e.w0;

import java.util.Map;

public class e_2 {
    public final Map<String, h.i> options;

    public e_2(Map<String, h.i> options) {
        this.options = options;
    }

    public h.i c(h setting) {
        return options.get(setting.id);
    }
}
