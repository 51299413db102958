// Stand-in for the watch face host library's checked exception of renderer creation (the exception
// a face's renderer may fail with when it is built).
package androidx.wear.watchface;

public class RendererCreationException extends Exception {
}
