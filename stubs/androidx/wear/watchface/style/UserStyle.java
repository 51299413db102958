// Stand-in for the watch face host library's user style: the chosen option of each setting, by id.
package androidx.wear.watchface.style;

import java.util.Map;

public class UserStyle {
    public final Map<String, UserStyleSetting.Option> options;

    public UserStyle(Map<String, UserStyleSetting.Option> options) {
        this.options = options;
    }

    public UserStyleSetting.Option get(UserStyleSetting setting) {
        return options.get(setting.id);
    }
}
