// Stand-in for Minecraft's DataComponents: the vanilla item components the mod's items use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;

public final class DataComponents {
    public static final DataComponentType<Integer> DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, "damage",
            DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * Both codec() and streamCodec() return null here; vanilla gives this type both codecs.
     */
    public static final DataComponentType<net.minecraft.world.item.component.ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, "attribute_modifiers",
            DataComponentType.<net.minecraft.world.item.component.ItemAttributeModifiers>builder().build());
}
