package app.widget.edge.graph;

import android.content.Intent;
import android.graphics.Bitmap;

public interface GraphView {
    /**
     * Order is background, progress, battery progress, as GraphWidgetBase passes them.
     */
    void setBitmaps(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3);

    void setClickIntent(Intent intent);

    void setContentDescription(String str);

    void setProgress(float f);

    void setRange(float f, float f2);

    void setSubtext(String str);

    void setText(String str);
}
