package app.widget.edge.graph;

public interface CurvedWidget {

    /*
     * Attach all listeners when bind() is called
     * Detach all attached listeners when unbind() is called.
     */
    void bind();
    void unbind();

    /**
     * Passing null detaches; the bases then skip view updates.
     */
    void attachView(CurvedGraphView view);

    void setPreview(boolean preview);

    void onConfigChanged();

    void onAmbientChanged(boolean ambient);

    String getContentDescription();
}
