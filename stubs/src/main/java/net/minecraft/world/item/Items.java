// Stand-in for Minecraft's Items: the vanilla items the mod and its runs name, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

/**
 * Only these few vanilla items are registered, unlike the game, which registers every vanilla
 * item.
 */
public class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, "air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = Registry.register(BuiltInRegistries.ITEM, "stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = Registry.register(BuiltInRegistries.ITEM, "dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item BUCKET = Registry.register(BuiltInRegistries.ITEM, "bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = Registry.register(BuiltInRegistries.ITEM, "water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item LAVA_BUCKET = Registry.register(BuiltInRegistries.ITEM, "lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item FLINT = register("flint");
    public static final Item COAL = register("coal");
    public static final Item CHARCOAL = register("charcoal");
    public static final Item STICK = register("stick");
    public static final Item OAK_LOG = Registry.register(BuiltInRegistries.ITEM, "oak_log", new BlockItem(Blocks.OAK_LOG, new Item.Properties()));
    public static final Item FLINT_AND_STEEL = Registry.register(BuiltInRegistries.ITEM, "flint_and_steel", new FlintAndSteelItem(new Item.Properties().durability(64)));

    private static Item register(String name) { return Registry.register(BuiltInRegistries.ITEM, name, new Item(new Item.Properties())); }
}
