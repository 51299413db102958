/*
 * Tests an observable value: observers registered before any value is set hear nothing until the
 * first set and then every change, while a late observer is handed the current value at once.
 * Registering one observer twice, or setting a value from inside a dispatch, throws
 * IllegalArgumentException, and an observer removed during a dispatch is skipped from then on.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ObservableValueTest {

    /**
     * Starts with a null value, and getNonNullValue simply returns whatever is current.
     */
    private final ObservableValue<String> value = new ObservableValue<String>(null) {
        @Override
        public String getNonNullValue() {
            return getCurrentValue();
        }
    };

    @Test
    public void observersGetTheCurrentValueOnceSetAndEveryChange() {
        List<String> seen = new ArrayList<>();
        value.observe(seen::add);
        assertEquals(List.of(), seen);
        value.setValue("a");
        value.setValue("b");
        assertEquals(List.of("a", "b"), seen);
        List<String> late = new ArrayList<>();
        value.observe(late::add);
        assertEquals(List.of("b"), late);
    }

    @Test
    public void sameObserverTwiceAndNestedSetThrow() {
        // Sets a value from inside its own dispatch, which is the nested set the test expects to
        // throw.
        Observer<String> observer = v -> value.setValue("nested");
        value.observe(observer);
        assertThrows(IllegalArgumentException.class, () -> value.observe(observer));
        // The outer set dispatches to the observer, whose nested set throws and the exception
        // propagates out of this call.
        assertThrows(IllegalArgumentException.class, () -> value.setValue("x"));
    }

    @Test
    public void removalDuringDispatchSkipsTheObserverAndTakesEffectAfterwards() {
        List<String> seen = new ArrayList<>();
        Observer<String> second = seen::add;
        // Registered first, so during the dispatch of "a" it removes second before second is
        // reached.
        value.observe(v -> {
            if (v.equals("a")) {
                value.removeObserver(second);
            }
        });
        value.observe(second);
        value.setValue("a");
        value.setValue("b");
        // Second heard neither "a", removed mid-dispatch, nor "b", sent after the removal.
        assertEquals(List.of(), seen);
        // Removing an observer that is no longer registered throws.
        assertThrows(IllegalArgumentException.class, () -> value.removeObserver(second));
    }
}
