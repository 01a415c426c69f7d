// Stand-in for Mojang's serialization library (com.mojang.serialization.DynamicOps): how codecs build and
// read one data format. Maps are keyed by strings.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> elements);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Map<String, T>> getMap(T input);

    default T createByte(byte v) {
        return createNumeric(v);
    }

    default T createShort(short v) {
        return createNumeric(v);
    }

    default T createInt(int v) {
        return createNumeric(v);
    }

    default T createLong(long v) {
        return createNumeric(v);
    }

    default T createFloat(float v) {
        return createNumeric(v);
    }

    default T createDouble(double v) {
        return createNumeric(v);
    }

    @SuppressWarnings("unchecked")
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (out == this) return (U) input;
        Optional<Map<String, T>> map = getMap(input).result();
        if (map.isPresent()) {
            Map<String, U> m = new LinkedHashMap<>();
            map.get().forEach((k, v) -> m.put(k, convertTo(out, v)));
            return out.createMap(m);
        }
        Optional<Stream<T>> list = getStream(input).result();
        if (list.isPresent()) return out.createList(list.get().map(v -> convertTo(out, v)));
        Optional<String> s = getStringValue(input).result();
        if (s.isPresent()) return out.createString(s.get());
        Optional<Number> n = getNumberValue(input).result();
        if (n.isPresent()) return out.createNumeric(n.get());
        Optional<Boolean> b = getBooleanValue(input).result();
        return b.isPresent() ? out.createBoolean(b.get()) : out.empty();
    }
}
