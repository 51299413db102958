// Stand-in for the watch face host library's editor session (the code never names its type): its
// complication data source chooser answers with the data source the host gave it, and it passes on
// the complication data the host sends for the preview.
package c.b0.e.v0;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import c.b0.e.s0.h.a;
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
    public final MutableLiveData<Map<Integer, a>> complicationsPreviewData = new MutableLiveData<>();

    public ListenableFuture<e_2> h(int slotId) {
        return Futures.immediateFuture(new e_2(slotId, chosenDataSource));
    }
}
