// Stand-in for the watch face host library's complication data, as the host sends it: its type,
// the text a data source gives and the action its tap runs.
package c.b0.e.s0.h;

import android.app.PendingIntent;

public class a {
    public final c_2 type;
    public final CharSequence text;
    public final PendingIntent tapAction;

    public a(c_2 type) {
        this(type, null, null);
    }

    public a(c_2 type, CharSequence text, PendingIntent tapAction) {
        this.type = type;
        this.text = text;
        this.tapAction = tapAction;
    }

    public c_2 h() {
        return type;
    }
}
