// Obfuscated name of Guava's SettableFuture (create E, set B); hands on to Guava's AbstractFuture.
package d.b.b.c.a;

import com.google.common.util.concurrent.AbstractFuture;

public final class q<V> extends AbstractFuture<V> implements k<V> {
    private q() {
    }

    public static <V> q<V> E() {
        return new q<>();
    }

    public boolean B(V value) {
        return set(value);
    }
}
