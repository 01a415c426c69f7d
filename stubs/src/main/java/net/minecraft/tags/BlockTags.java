// Stand-in for Minecraft's BlockTags: the vanilla block tags the mod names (filled from data packs).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("incorrect_for_diamond_tool"));
    public static final TagKey<Block> FEATURES_CANNOT_REPLACE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("features_cannot_replace"));
    public static final TagKey<Block> AZALEA_ROOT_REPLACEABLE = TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace("azalea_root_replaceable"));
}
