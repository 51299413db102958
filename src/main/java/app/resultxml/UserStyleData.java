/*
 * Parses a flat JSON object of string members into a category and an ordered list of entries.
 * Member order follows the JSONObject's key iteration, and the first key read becomes the
 * category. If parsing fails, the error is logged and the object keeps whatever was read before
 * the failure. isValid only tells whether a category was found, not whether every member was read.
 */
package app.resultxml;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The companion's style message, a JSON object of strings: its first member is the category (for
 * example "clocktype": "Clock_top", or "sampler": "1"), the members after it are the entries.
 */
public class UserStyleData {
    public StyleEntry category;
    public final List<StyleEntry> entries = new ArrayList<>();

    public UserStyleData(String text) {
        try {
            JSONObject object = new JSONObject(text);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                StyleEntry entry = new StyleEntry(key, object.getString(key));
                if (category == null) {
                    category = entry;
                } else {
                    entries.add(entry);
                }
            }
        } catch (JSONException e) {
            Logger.error("UserStyleData", "wrong style data: " + e);
        }
    }

    /**
     * An empty object, or text that fails to parse before the first member, leaves category null.
     */
    public boolean isValid() {
        return category != null;
    }

    public StyleEntry getCategory() {
        return category;
    }

    public List<StyleEntry> getEntries() {
        return entries;
    }

    public static class StyleEntry {
        public final String key;
        public final String value;

        public StyleEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
