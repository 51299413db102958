// Stand-in for the watch face host library's complication types.
package androidx.wear.watchface.complications.data;

public enum ComplicationType {
    RANGED_VALUE, LONG_TEXT, SHORT_TEXT, EMPTY, NO_DATA, NO_PERMISSION
}
