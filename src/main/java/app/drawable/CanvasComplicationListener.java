package app.drawable;

import c.b0.e.l;

/**
 * CanvasWatchFaceRenderer implements this by posting the complication to its RendererEventManager.
 */
public interface CanvasComplicationListener {
    void onCanvasComplication(l canvasComplication);
}
