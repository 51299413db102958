// Stand-in for the watch face host library's watch face layers.
package androidx.wear.watchface.style;

public enum WatchFaceLayer {
    BASE, COMPLICATIONS, COMPLICATIONS_OVERLAY
}
