package app.watchface.analog;

public final class WatchFontIds {
    // 폰트 리소스 ID
    public final static int sec_bold;

    static {
        // Assigned in a static block, so callers don't inline it as a constant.
        sec_bold = 2131296256;
    }

}
