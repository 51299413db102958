/*
 * Counts the missed calls still flagged as new in the call log and records whether the log has any
 * entry at all. read() notifies the missed-call count only when it differs from the previous one.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * The missed calls not yet seen, from the framework's call log.
 */
public class CallLogs extends ProviderModel {
    private int missed;
    private boolean any;

    public CallLogs(Context context) {
        super(context, "CallLogs", CallLog.Calls.CONTENT_URI);
    }

    @Override
    protected void read() {
        int count;
        // Both cursors are closed by try-with-resources, and a null cursor counts as empty.
        try (Cursor all = query(CallLog.Calls.CONTENT_URI, null);
             Cursor cursor = query(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = 1",
                     String.valueOf(CallLog.Calls.MISSED_TYPE))) {
            any = all != null && all.getCount() > 0;
            count = cursor == null ? 0 : cursor.getCount();
        }
        // An unchanged count returns here, so hasCallLogs() can change without any notification.
        if (count == missed) return;
        missed = count;
        notify(DataKey.CALLLOGS_MISSED_CALL_COUNT, count);
    }

    public int getMissedCallCount() {
        return missed;
    }

    public boolean hasCallLogs() {
        return any;
    }

    /** Opens the call log. */
    public Intent getDetailIntent() {
        return new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
