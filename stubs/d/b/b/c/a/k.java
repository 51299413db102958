// Obfuscated name of Guava's ListenableFuture, as the code calls it.
package d.b.b.c.a;

public interface k<V> extends com.google.common.util.concurrent.ListenableFuture<V> {
}
