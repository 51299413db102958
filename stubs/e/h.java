// Obfuscated name of kotlin.Pair, as the code calls it; hands on to kotlin-stdlib.
package e;

public final class h<A, B> {
    public final kotlin.Pair<A, B> pair;

    public h(A first, B second) {
        pair = new kotlin.Pair<>(first, second);
    }
}
