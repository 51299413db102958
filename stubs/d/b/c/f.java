// Obfuscated name of Gson (i = fromJson), as GsonBuilder's create hands it out; hands on to Gson.
package d.b.c;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class f {
    private final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }

    public <T> T i(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            throw new t(e);
        }
    }
}
