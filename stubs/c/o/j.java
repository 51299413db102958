// Obfuscated name of lifecycle's flow-to-LiveData conversion (a = asLiveData). The host stand-in
// publishes its values as LiveData, so the result mirrors the source while it has observers.
package c.o;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class j {
    private j() {
    }

    public static <T> LiveData<T> a(LiveData<T> source) {
        return new MutableLiveData<T>() {
            private final Observer<T> forward = this::setValue;

            @Override
            protected void onActive() {
                source.observeForever(forward);
            }

            @Override
            protected void onInactive() {
                source.removeObserver(forward);
            }
        };
    }
}
