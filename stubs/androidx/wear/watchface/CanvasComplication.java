// Stand-in for the watch face host library's canvas complication: the host hands a slot's data to it.
package androidx.wear.watchface;

import androidx.wear.watchface.complications.data.ComplicationData;

public interface CanvasComplication {
    void loadData(ComplicationData data, boolean loadDrawablesAsynchronous);
}
