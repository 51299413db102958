/*
 * Drawing target that GraphWidgetBase drives: bitmaps and range are set once on attach, and the
 * other setters run on each updateView.
 */
package app.widget.edge.graph;

import android.content.Intent;
import android.graphics.Bitmap;

public interface GraphView {
    void setBitmaps(Bitmap background, Bitmap progress, Bitmap batteryProgress);

    void setClickIntent(Intent intent);

    void setContentDescription(String contentDescription);

    void setProgress(float progress);

    void setRange(float minimum, float maximum);

    void setSubtext(String subtext);

    void setText(String text);
}
