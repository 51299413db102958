package com.samsung.android.watch.watchface.data;

import java.util.Objects;

/**
 * A value over the range [from, to] (such as a sleep session's start and end), as the health
 * provider sends it in JSON (same field names). Ordered by range.
 */
public class RangedLongValue implements Comparable<RangedLongValue> {
    public long from;
    public long to;
    public float value;

    public RangedLongValue(long from, long to, float value) {
        this.from = from;
        this.to = to;
        this.value = value;
    }

    @Override
    public int compareTo(RangedLongValue other) {
        int order = Long.compare(from, other.from);
        return order != 0 ? order : Long.compare(to, other.to);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RangedLongValue)) return false;
        RangedLongValue other = (RangedLongValue) obj;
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
