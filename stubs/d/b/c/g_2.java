// Obfuscated name of Gson's GsonBuilder (b = create); hands on to Gson.
package d.b.c;

import com.google.gson.GsonBuilder;

public final class g_2 {
    private final GsonBuilder builder = new GsonBuilder();

    public f b() {
        return new f(builder.create());
    }
}
