// Stand-in for Minecraft's ItemTags: the vanilla item tags the mod reads (filled from data packs).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> LOGS_THAT_BURN = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("logs_that_burn"));
    public static final TagKey<Item> COALS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("coals"));
    public static final TagKey<Item> PICKAXES = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("pickaxes"));
    public static final TagKey<Item> SHOVELS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("shovels"));
}
