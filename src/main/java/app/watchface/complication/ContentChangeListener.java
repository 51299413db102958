package app.watchface.complication;

/**
 * Interface for listening to content changes for a complication
 */
public interface ContentChangeListener {
    /**
     * Notify when the content has changed
     */
    public void onContentChanged();
}
