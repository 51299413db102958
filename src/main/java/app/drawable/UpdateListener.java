package app.drawable;

/**
 * CanvasWatchFaceRenderer registers itself here in O() and ignores calls made before its first
 * draw.
 */
public interface UpdateListener {
    public void onUpdateRequested();
}
