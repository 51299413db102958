// Stand-in for the watch face host library's canvas complication: the host hands a slot's data to it.
package c.b0.e;

public interface l {
    void update(c.b0.e.s0.h.a data, boolean loadDrawablesAsynchronous);
}
