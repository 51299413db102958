package app.drawable;

import c.b0.e.l;

/**
 * CanvasWatchFaceRenderer implements this by posting the data to its RendererEventManager.
 */
public interface ComplicationDataListener {
    void onComplicationData(l data);
}
