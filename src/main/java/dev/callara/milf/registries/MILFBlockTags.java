/*
 * Names block tags in the mod's namespace for blocks to be tested against; a key holds no members
 * itself, so a tag that no loaded pack defines matches nothing.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The block tags the mod reads; their contents come from data packs.
 */
public class MILFBlockTags {
    public static final TagKey<Block> ANVILS = create("anvils");
    public static final TagKey<Block> FIRE_PIT_CAN_PROCESS = create("fire_pit_can_process");
    public static final TagKey<Block> MI_REPLACER_BLOCKS = create("mi_replacer_blocks");
    public static final TagKey<Block> POTTERY_CLAYS = create("pottery_clays");
    public static final TagKey<Block> RECALL_CONCOCTION_BLOCKS = create("recall_concoction_blocks");
    public static final TagKey<Block> UNFIRED_MOLDS = create("unfired_molds");

    /**
     * All six keys pass through here, so they share the block registry and the location
     * MILostFavor.locate builds.
     */
    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, MILostFavor.locate(name));
    }
}
