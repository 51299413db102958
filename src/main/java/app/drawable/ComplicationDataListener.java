package app.drawable;

import androidx.wear.watchface.CanvasComplication;

/**
 * CanvasWatchFaceRenderer implements this by posting the complication to its RendererEventManager.
 */
public interface ComplicationDataListener {
    void onCanvasComplication(CanvasComplication canvasComplication);
}
