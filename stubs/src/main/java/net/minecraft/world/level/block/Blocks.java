// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its runs name, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable()) {
        @Override public boolean isAir() { return true; }
    });
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().replaceable()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
