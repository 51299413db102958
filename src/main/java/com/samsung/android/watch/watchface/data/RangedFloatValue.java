package com.samsung.android.watch.watchface.data;

import java.util.Objects;

/**
 * A value over the range [from, to], as the health provider sends it in JSON (same field names).
 * Ordered by range.
 */
public class RangedFloatValue implements Comparable<RangedFloatValue> {
    public float from;
    public float to;
    public float value;

    @Override
    public int compareTo(RangedFloatValue other) {
        int order = Float.compare(from, other.from);
        return order != 0 ? order : Float.compare(to, other.to);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RangedFloatValue)) return false;
        RangedFloatValue other = (RangedFloatValue) obj;
        return from == other.from && to == other.to && value == other.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, value);
    }

    @Override
    public String toString() {
        return "[" + from + ", " + to + "]=" + value;
    }
}
