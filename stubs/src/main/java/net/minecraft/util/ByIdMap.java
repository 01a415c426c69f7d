// Stand-in for Minecraft's ByIdMap: lookups from a numeric id back to a value, with a rule for ids out of range.
package net.minecraft.util;

import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class ByIdMap {
    private ByIdMap() {}

    /** Ids must be exactly 0..values.length-1; an id outside that range is handled by the strategy. */
    public static <T> IntFunction<T> continuous(ToIntFunction<T> idGetter, T[] values, OutOfBoundsStrategy strategy) {
        int n = values.length;
        if (n == 0) throw new IllegalArgumentException("Empty value list");
        Object[] byId = new Object[n];
        for (T value : values) {
            int id = idGetter.applyAsInt(value);
            if (id < 0 || id >= n) throw new IllegalArgumentException("Values are not continuous, found index " + id + " for value: " + value);
            if (byId[id] != null) throw new IllegalArgumentException("Duplicate entry on id " + id + ": current=" + value + ", previous=" + byId[id]);
            byId[id] = value;
        }
        @SuppressWarnings("unchecked")
        T[] table = (T[]) byId;
        return switch (strategy) {
            case ZERO -> id -> id >= 0 && id < n ? table[id] : table[0];
            case WRAP -> id -> table[Math.floorMod(id, n)];
            case CLAMP -> id -> table[Math.max(0, Math.min(id, n - 1))];
        };
    }

    public enum OutOfBoundsStrategy { ZERO, WRAP, CLAMP }
}
