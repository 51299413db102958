/*
 * Receives the graph state that CurvedWidgetBase pushes. setGraph and setRange are called once on
 * attach, and text, subtext, progress and content description are set on each updateView.
 */
package app.widget.edge.graph;

import android.graphics.Bitmap;

import com.samsung.android.watch.watchface.widget.CurvedGraphWidget;

import app.watchface.complication.base.ContextAction;

public interface CurvedGraphView {
    void setGraph(CurvedGraphWidget.GraphType graphType, Bitmap background, Bitmap progress);

    void setContentDescription(String contentDescription);

    void setSubtext(String subtext);

    void setTapAction(ContextAction tapAction);

    /**
     * Values arrive in the range given to setRange, which CurvedWidgetBase sets to 0..100.
     */
    void setProgress(float progress);

    void setText(String text);

    void setRange(float minimum, float maximum);

    void setBackground(Bitmap background);

    /**
     * Read through isViewInPreview in CurvedWidgetBase.
     */
    boolean isInPreview();
}
