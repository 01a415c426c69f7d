// Stand-in for Minecraft's ClientLevel: the client's mirror of the server level.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, RecipeManager recipeManager) { super(true, dimension, registryAccess, recipeManager); }

    /** Takes a block update from the server: the state without side effects, then the block entity's update tag. */
    public void receiveBlockUpdate(BlockPos pos, BlockState state, net.minecraft.nbt.CompoundTag updateTag) {
        if (getBlockState(pos) != state) setBlock(pos, state, 0);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && updateTag != null) blockEntity.handleUpdateTag(updateTag, registryAccess());
    }
}
