package app.data;

/**
 * The new value of a key: a number, flag, text or any object, read in the type the listener wants.
 */
public class DataValue {
    private final Object value;

    public DataValue() {
        this(null);
    }

    public DataValue(Object value) {
        this.value = value;
    }

    public int getInt() {
        return ((Number) value).intValue();
    }

    public float getFloat() {
        return ((Number) value).floatValue();
    }

    public long getLong() {
        return ((Number) value).longValue();
    }

    public boolean getBoolean() {
        return (Boolean) value;
    }

    public String getString() {
        return value == null ? null : value.toString();
    }

    public int asInt() { return getInt(); }
    public int getIntValue() { return getInt(); }
    public float asFloat() { return getFloat(); }
    public long asLong() { return getLong(); }
    public String asString() { return getString(); }
    public String getStringValue() { return getString(); }
    public String getText() { return getString(); }
}
