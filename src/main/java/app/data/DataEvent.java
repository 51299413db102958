/*
 * Wraps a single DataKey. contains(), its aliases and equals() all compare the key by identity, so
 * two events for the same key are equal and hash alike.
 */
package app.data;

/**
 * The key whose value changed.
 */
public class DataEvent {
    private final DataKey key;

    public DataEvent(DataKey key) {
        this.key = key;
    }

    public DataKey getKey() {
        return key;
    }

    public boolean contains(DataKey key) {
        return this.key == key;
    }

    public boolean hasKey(DataKey key) { return contains(key); }
    public boolean matches(DataKey key) { return contains(key); }
    public boolean has(DataKey key) { return contains(key); }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataEvent && ((DataEvent) other).key == key;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
