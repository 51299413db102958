// Stand-in for the watch face host library's complication data, as the host sends it: its type,
// the text a data source gives and the action its tap runs.
package androidx.wear.watchface.complications.data;

import android.app.PendingIntent;

public class ComplicationData {
    public final ComplicationType type;
    public final CharSequence text;
    public final PendingIntent tapAction;

    public ComplicationData(ComplicationType type) {
        this(type, null, null);
    }

    public ComplicationData(ComplicationType type, CharSequence text, PendingIntent tapAction) {
        this.type = type;
        this.text = text;
        this.tapAction = tapAction;
    }

    public ComplicationType getType() {
        return type;
    }
}
