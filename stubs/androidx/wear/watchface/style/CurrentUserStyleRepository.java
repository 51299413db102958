// Stand-in for the watch face host library's current user style repository: the host sets the style.
package androidx.wear.watchface.style;

import androidx.lifecycle.MutableLiveData;

public class CurrentUserStyleRepository {
    public final MutableLiveData<UserStyle> style = new MutableLiveData<>();

    public MutableLiveData<UserStyle> getUserStyle() {
        return style;
    }
}
