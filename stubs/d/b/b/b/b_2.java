// Obfuscated name of Guava's Iterables (a = getFirst); hands on to Guava.
package d.b.b.b;

import com.google.common.collect.Iterables;

public final class b_2 {
    private b_2() {
    }

    public static <T> T a(Iterable<? extends T> iterable, T defaultValue) {
        return Iterables.getFirst(iterable, defaultValue);
    }
}
