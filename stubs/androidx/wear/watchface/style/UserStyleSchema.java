// Stand-in for the watch face host library's user style schema.
package androidx.wear.watchface.style;

import java.util.List;

public class UserStyleSchema {
    public final List<UserStyleSetting> settings;

    public UserStyleSchema(List<UserStyleSetting> settings) {
        this.settings = settings;
    }
}
