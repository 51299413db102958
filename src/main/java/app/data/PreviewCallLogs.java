package app.data;

import android.content.Context;

/** Sample call log shown while the face is customised. */
public class PreviewCallLogs extends DataBinder {
    public PreviewCallLogs(Context context) {
        super(context, "PreviewCallLogs");
    }

    public int getMissedCallCount() {
        return 2;
    }
}
