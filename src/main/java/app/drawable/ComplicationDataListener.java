package app.drawable;

import androidx.wear.watchface.CanvasComplication;

/**
 * CanvasWatchFaceRenderer implements this by posting the data to its RendererEventManager.
 */
public interface ComplicationDataListener {
    void onComplicationData(CanvasComplication data);
}
