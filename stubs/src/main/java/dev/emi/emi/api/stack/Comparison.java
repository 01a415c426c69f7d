// Stand-in for EMI's Comparison: how two stacks of one key are told apart; DEFAULTS holds what plugins set per key.
package dev.emi.emi.api.stack;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class Comparison {
    public static final Map<Object, Comparison> DEFAULTS = new HashMap<>();
    static final Comparison KEY_ONLY = new Comparison(stack -> null);

    private final Function<EmiStack, Object> data;

    private Comparison(Function<EmiStack, Object> data) { this.data = data; }

    public static Comparison compareData(Function<EmiStack, Object> data) { return new Comparison(data); }

    boolean compare(EmiStack a, EmiStack b) { return Objects.equals(data.apply(a), data.apply(b)); }
}
