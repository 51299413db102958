/*
 * Services a complication's container provides: showing an item and description, running tap
 * actions or intents, building icons from bitmaps at a density, and reporting preview state,
 * density and shape. BaseComplication registers itself through addListener so the host can trigger
 * onRefresh.
 */
package app.watchface.complication.base;

import android.content.Intent;
import android.graphics.Bitmap;

import app.render.ComplicationRenderData;

import java.util.concurrent.Callable;

public interface ComplicationHost {
    void addListener(Refreshable r);
    void setDescription(String description);
    /**
     * Sets the action a tap runs, with a Context supplied by the host.
     */
    void setTapAction(ContextAction action);
    ComplicationRenderData createIcon(Bitmap bitmap, float density);
    void setLazyIntent(Callable<Intent> intentFactory);
    void startIntent(Intent intent);
    void setItem(ComplicationRenderData item);
    boolean isInPreview();
    float getDensity();
    boolean isRound();
}
