// Obfuscated name of kotlin.Unit, used as a type argument only.
package e;

public final class o {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private o() {
    }
}
