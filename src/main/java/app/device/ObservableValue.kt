package app.device

import androidx.lifecycle.Observer

abstract class ObservableValue<T : Any> {
    private var value: T?
    constructor(value: T?) {
        this.value = value
    }

    val currentValue: T? get() = value

    private val observers = ArrayList<Observer<T>>()
    private val pendingRemovals = HashSet<Observer<T>>()
    private var dispatching = false

    val hasValue get() = value != null
    abstract val nonNullValue: T

    fun observe(observer: Observer<T>) {
        // Registering the same observer twice throws rather than notifying it twice.
        require(observer !in observers)
        observers += observer
        if (!dispatching) {
            // Dispatch if not already in the process of dispatching to avoid
            // useless duplicate work. If new observers are added during
            // dispatching, they will just get the updated value immediately.
            value?.also {
                // While the value is unset, the new observer waits for the first setValue.
                observer.onChanged(it)
            }
        }
    }

    open fun setValue(v: T) {
        // Setting a value from inside an observer callback throws, because that would start a
        // nested pass over the same list.
        require(!dispatching)
        dispatching = true
        value = v
        // Index-based loop re-reads the size each pass, so observers added
        // during dispatch are notified as well.
        var i = 0
        while (i < observers.size) {
            observers[i++].also { observer ->
                if (observer !in pendingRemovals) {
                    observer.onChanged(v)
                }
            }
        }
        dispatching = false
        // Removals requested during dispatch take effect only here; until then those observers
        // stay listed but are skipped above.
        pendingRemovals.forEach { removed ->
            observers -= removed
        }
        pendingRemovals.clear()
    }

    fun removeObserver(observer: Observer<T>) {
        require(observer in observers)
        if (dispatching) {
            // We are currently iterating the observers, if we were to remove the observer now, the ongoing
            // iteration would skip entries. Therefore, we add it to be removed as soon as the current
            // iteration is done.
            pendingRemovals += observer
        } else {
            // If we are not currently iterating, we can remove the observer immediately.
            observers -= observer
        }
    }

    override fun toString(): String {
        return if (hasValue) nonNullValue.toString() else "<unset>"
    }

    internal class NonNullValue<T : Any> :ObservableValue<T>
    {
        constructor(value: T) : super(value)

        /**
         * The assertion cannot fail, because the constructor and setValue accept only non-null
         * values.
         */
        override val nonNullValue: T get() = currentValue!!

        override fun setValue(v: T)
        {
            super.setValue(v)
        }
    }
}
