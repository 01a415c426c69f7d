// Stand-in for Minecraft's EnumProperty: values of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    /**
     * Empty or duplicate-named values pass here; Minecraft's constructor throws on both.
     */
    protected EnumProperty(String name, List<T> values) { super(name, values); }

    @Override public String getName(T value) { return value.getSerializedName(); }
}
