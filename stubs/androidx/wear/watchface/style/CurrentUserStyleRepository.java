// Stand-in for the watch face host library's current user style repository: the host sets the style
// (at first one that chooses nothing).
package androidx.wear.watchface.style;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.Collections;

public class CurrentUserStyleRepository {
    public final MutableStateFlow<UserStyle> style = StateFlowKt.MutableStateFlow(new UserStyle(Collections.emptyMap()));

    public StateFlow<UserStyle> getUserStyle() {
        return style;
    }
}
