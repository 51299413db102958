/*
 * Lifecycle, preview and view calls for widgets drawn through a GraphView, implemented by
 * GraphWidgetBase.
 */
package app.widget.edge.graph;

public interface GraphWidget {
    void attachView(GraphView view);

    void bind();

    String getContentDescription();

    void onConfigChanged();

    void onAmbientChanged(boolean ambient);

    void setPreview(boolean preview);

    void unbind();
}
