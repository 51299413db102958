/*
 * Shows the missed call count on an edge slot and, on tap, opens the call log list or a detail
 * intent from the call-log source. onStart binds the live CallLogs source to the mode, loads a
 * preview source and fills missedCallCount; onDestroy reverses that. While hidden, the count comes
 * from the preview source and live events are ignored.
 */
package app.edge.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.edge.setup.StringIds;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.ModeComplication;
import app.mode.ComplicationMode;
import app.data.CallLogs;
import app.data.DataBinder;
import app.data.DataEvent;
import app.data.DataKey;
import app.data.DataManager;
import app.data.DataSource;
import app.data.DataValue;
import app.data.PreviewCallLogs;
import app.render.ComplicationRenderData;

import java.util.concurrent.Callable;

public class CallLogComplication extends ModeComplication {

    public CallLogs callLogs;
    public PreviewCallLogs previewCallLogs;
    /**
     * Written by refreshData and onDataChanged, and read only by createItem.
     */
    public int missedCallCount;

    public CallLogComplication(Context applicationContext, ComplicationMode mode) {
        super(applicationContext, mode);
        missedCallCount = -1;
    }

    /**
     * Undoes onStart. callLogs is null afterwards, and the lazy intent from installTapAction reads it, so
     * that intent must not be built after this.
     */
    @Override
    public void onDestroy() {
        DataBinder.unbind(callLogs, mode);
        callLogs.removeListener(DataKey.CALLLOGS_MISSED_CALL_COUNT, this);
        callLogs = null;
        previewCallLogs.release();
        previewCallLogs = null;
    }

    @Override
    public void onStart() {
        callLogs = (CallLogs)DataManager.getInstance().get(DataSource.CALLLOGS);
        DataBinder.bind(callLogs, mode);
        callLogs.addListener(DataKey.CALLLOGS_MISSED_CALL_COUNT, this);

        previewCallLogs = (PreviewCallLogs)DataManager.getInstance().get(DataSource.PREVIEW_CALLLOGS);
        previewCallLogs.load();

        refreshData();
    }

    @Override
    public ComplicationRenderData createItem() {
        String text;
        // -1 means the count is not known yet
        if (missedCallCount != -1 && !isHostInPreview()) {
            // getQuantityString picks the plural form for missedCallCount and also passes the
            // count as the format argument; in English a count of 1 selects the "one" form and 3
            // selects the "other" form, each with the number filled in.
            text = context.getResources().getQuantityString(StringIds.pd_missed_call, missedCallCount, missedCallCount);
        } else {
            text = context.getString(R.string.compl_data_no_info);
        }

        ComplicationRenderData.Builder builder = new ComplicationRenderData.Builder();
        builder.setIcon(icon);
        builder.addText(text);
        return builder.build();
    }

    @Override
    public String getContentDescription() {
        // The description is always the fixed no-info string, not the count.
        return context.getString(R.string.compl_data_no_info);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }
        // hasCallLogs is read when the host calls the Callable, not when installTapAction runs.
        host.setLazyIntent(new Callable<Intent>() {
            @Override
            public Intent call() {
                // When call logs exist, the intent names the dialer's call log list activity
                // explicitly and starts it in a new task; otherwise the source's own detail intent
                // is returned.
                return callLogs.hasCallLogs() ?
                        new Intent().setComponent(new ComponentName(
                            "com.samsung.android.dialer", "com.samsung.android.dialer.CallLogListActivity")).
                            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : callLogs.getDetailIntent();
            }
        });
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/call.png";
    }
    
    @Override
    public void onDataChanged(DataEvent event, DataValue data) {
        if (host == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (event.hasKey(DataKey.CALLLOGS_MISSED_CALL_COUNT)) {
            // The event value is stored, then refreshData reads the count from callLogs again
            // before the redraw.
            missedCallCount = data.getInt();
            refreshData();
            updateView();
        }
    }

    @Override
    public void refreshData() {
        // Hidden mode reads the preview source, so the slot has a value without live data.
        if (isHidden()) {
            missedCallCount = previewCallLogs.getMissedCallCount();
        } else {
            missedCallCount = callLogs.getMissedCallCount();
        }
    }

}
