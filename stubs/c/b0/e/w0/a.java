// Stand-in for the watch face host library's current user style repository: the host sets the style.
package c.b0.e.w0;

import androidx.lifecycle.MutableLiveData;

public class a {
    public final MutableLiveData<e_2> style = new MutableLiveData<>();

    public MutableLiveData<e_2> b() {
        return style;
    }
}
