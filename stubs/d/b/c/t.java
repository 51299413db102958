// Obfuscated name of Gson's JsonSyntaxException; f.i throws it for Gson's own.
package d.b.c;

public class t extends RuntimeException {
    public t(Throwable cause) {
        super(cause);
    }
}
