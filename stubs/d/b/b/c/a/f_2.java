// Obfuscated name of Guava's Futures (a = immediateFuture).
package d.b.b.c.a;

public final class f_2 {
    private f_2() {
    }

    public static <V> k<V> a(V value) {
        q<V> future = q.E();
        future.B(value);
        return future;
    }
}
