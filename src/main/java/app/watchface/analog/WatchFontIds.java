/*
 * Exposes the sec_bold font resource ID as a constant assigned in a static block.
 */
package app.watchface.analog;

import com.samsung.android.watch.watchface.solterex.R;

public final class WatchFontIds {
    // 폰트 리소스 ID
    public final static int sec_bold;

    static {
        sec_bold = R.font.sec_bold;
    }

}
