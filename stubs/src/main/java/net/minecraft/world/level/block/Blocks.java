// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its runs name, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Holds only seven of the game's blocks, with no state properties; water has no level property and
 * every state reports a source water fluid, unlike the game's liquid block.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().replaceable()) {
        @Override public boolean isAir() { return true; }
        @Override protected net.minecraft.world.phys.shapes.VoxelShape getShape(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) { return net.minecraft.world.phys.shapes.Shapes.empty(); }
    });
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().noCollission().replaceable()) {
        @Override protected net.minecraft.world.level.material.FluidState getFluidState(net.minecraft.world.level.block.state.BlockState state) { return net.minecraft.world.level.material.Fluids.WATER.defaultFluidState(); }
        @Override protected net.minecraft.world.phys.shapes.VoxelShape getShape(net.minecraft.world.level.block.state.BlockState state, net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) { return net.minecraft.world.phys.shapes.Shapes.empty(); }
    });
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of()));
    public static final Block FIRE = register("fire", new Block(Properties.of().noCollission().replaceable()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
}
