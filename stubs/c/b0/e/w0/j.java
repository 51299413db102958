// Stand-in for the watch face host library's watch face layers.
package c.b0.e.w0;

public enum j {
    BASE, COMPLICATIONS, COMPLICATIONS_OVERLAY
}
