package app.data;

/**
 * Told by a model when the value of a key it listens to changes.
 */
public interface DataListener {
    void onDataChanged(DataEvent event, DataValue value);
}
