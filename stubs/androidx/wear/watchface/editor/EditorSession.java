// Stand-in for the watch face host library's editor session: its complication data source chooser
// answers with the data source the host gave it, and it passes on the complication data the host
// sends for the preview.
package androidx.wear.watchface.editor;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.wear.watchface.complications.data.ComplicationData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Map;

public class EditorSession {
    /** The id of the face instance being edited. */
    public String watchFaceId = "defaultInstance";
    public ComponentName chosenDataSource;
    /** The extras the chooser is given, by slot id. */
    public final Map<Integer, Bundle> chooserExtras = new HashMap<>();
    public final MutableLiveData<Map<Integer, ComplicationData>> complicationsPreviewData = new MutableLiveData<>();

    public ListenableFuture<ChosenComplicationDataSource> listenableOpenComplicationDataSourceChooser(int slotId) {
        return Futures.immediateFuture(new ChosenComplicationDataSource(slotId, chosenDataSource));
    }
}
