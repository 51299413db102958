// Stand-in for the watch face host library's chosen complication data source.
package c.b0.e.v0;

import android.content.ComponentName;

public class e_2 {
    public final int slotId;
    public final ComponentName dataSource;

    public e_2(int slotId, ComponentName dataSource) {
        this.slotId = slotId;
        this.dataSource = dataSource;
    }

    public int b() {
        return slotId;
    }

    public ComponentName c() {
        return dataSource;
    }
}
