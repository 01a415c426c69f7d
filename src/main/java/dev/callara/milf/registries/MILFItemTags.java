/*
 * Builds tag keys for the item registry. A key holds no items itself, and membership is looked up
 * from data packs whenever a stack is tested against it.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * The item tags the mod reads; their contents come from data packs.
 */
public class MILFItemTags {
    public static final TagKey<Item> BLOOMERY_COALS = create("bloomery_coals");
    public static final TagKey<Item> CERAMIC = create("ceramic");
    public static final TagKey<Item> CHISELS = create("chisels");
    /**
     * Unlike the other keys, this one sits in the shared "c" namespace, so hammers that other mods
     * tag as c:hammers match as well. Using create() would have placed it under the mod's own
     * namespace instead.
     */
    public static final TagKey<Item> C_HAMMERS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "hammers"));
    public static final TagKey<Item> FIRE_PIT_PLATE_CAN_HOLD = create("fire_pit_plate_can_hold");
    public static final TagKey<Item> GRECALL_CONCOCTIONS = create("grecall_concoctions");
    public static final TagKey<Item> HAMMERS = create("hammers");
    public static final TagKey<Item> MOLDS = create("molds");
    public static final TagKey<Item> OFFHAND_SNEAK_IGNORED = create("offhand_sneak_ignored");
    public static final TagKey<Item> PLACEABLE_CLAY_BALLS = create("placeable_clay_balls");
    public static final TagKey<Item> STONE_NOSES = create("stone_noses");

    /**
     * Places the name in the mod's namespace through MILostFavor.locate, always in the item
     * registry.
     */
    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, MILostFavor.locate(name));
    }
}
