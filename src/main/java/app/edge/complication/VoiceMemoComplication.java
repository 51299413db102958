/*
 * A named voice memo complication whose installTapAction hands host.startIntent an explicit intent
 * for the voice recorder's main activity, doing nothing when no host is attached.
 */
package app.edge.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.mode.ComplicationMode;
import com.samsung.android.watch.watchface.solterex.R;
import app.watchface.complication.base.NamedComplication;

/**
 * Launches the Voice Memo Application on the watch.
 */
public class VoiceMemoComplication extends NamedComplication {
    public VoiceMemoComplication(Context context, ComplicationMode mode) {
        super(context, mode);
    }

    @Override
    public int getNameRes() {
        return R.string.compl_name_voice_memo;
    }

    @Override
    public String getIconPath() {
        return "edge_icon/Device icon/voicerecorder_controller.png";
    }

    @Override
    public String getContentDescription() {
        return context.getString(R.string.compl_name_voice_memo);
    }

    @Override
    public void installTapAction() {
        if (host == null) {
            return;
        }

        // The ComponentName pins one activity by package and class, and FLAG_ACTIVITY_NEW_TASK
        // lets it start from a context that is not an activity.
        host.startIntent(new Intent()
                .setComponent(new ComponentName("com.samsung.android.wear.voicerecorder",
                        "com.samsung.android.wear.voicerecorder.view.MainActivity"))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
