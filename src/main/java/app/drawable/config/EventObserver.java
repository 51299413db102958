package app.drawable.config;

import androidx.lifecycle.Observer;

/** Observes a LiveData of events. */
public interface EventObserver<T> extends Observer<Event<T>> {
}
