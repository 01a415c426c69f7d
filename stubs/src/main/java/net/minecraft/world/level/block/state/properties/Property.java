// Stand-in for Minecraft's block state Property: a named value with a fixed set of possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }
    public Collection<T> getPossibleValues() { return values; }
    public String getName(T value) { return String.valueOf(value).toLowerCase(); }
    @Override public String toString() { return name; }
}
