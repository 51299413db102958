package app.drawable.config;

/**
 * A value observed once: the first getContent() hands it out, later calls (a new observer of the
 * same LiveData value) get null.
 */
public class Event<T> {
    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContent() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
