package app.drawable;

/**
 * CanvasWatchFaceRenderer registers itself here in initFuture() and ignores calls made before its
 * first draw.
 */
public interface UpdateListener {
    public void onUpdateRequested();
}
