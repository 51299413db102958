// Obfuscated name of androidx.lifecycle.Observer (a = onChanged); hands on to lifecycle's Observer.
package c.o;

import androidx.lifecycle.Observer;

public interface f0<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
