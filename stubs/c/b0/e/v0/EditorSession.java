// Stand-in for the watch face host library's editor session (the code never names its type): its
// complication data source chooser answers with the data source the host gave it.
package c.b0.e.v0;

import android.content.ComponentName;

import d.b.b.c.a.f_2;
import d.b.b.c.a.k;

public class EditorSession {
    public ComponentName chosenDataSource;

    public k<e_2> h(int slotId) {
        return f_2.a(new e_2(slotId, chosenDataSource));
    }
}
