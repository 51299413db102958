// Stand-in for the watch face host library's complication types.
package c.b0.e.s0.h;

public enum c_2 {
    RANGED_VALUE, LONG_TEXT, SHORT_TEXT, EMPTY, NO_DATA, NO_PERMISSION
}
