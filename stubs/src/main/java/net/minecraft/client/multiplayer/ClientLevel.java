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

    /** The model data of the block entity there (NeoForge's model-data manager); the stand-in models use none. */
    public net.neoforged.neoforge.client.model.data.ModelData getModelData(BlockPos pos) { return net.neoforged.neoforge.client.model.data.ModelData.EMPTY; }

    /** Takes a block update from the server: the state without side effects, then the block entity's update tag. */
    public void receiveBlockUpdate(BlockPos pos, BlockState state, net.minecraft.nbt.CompoundTag updateTag) {
        if (getBlockState(pos) != state) setBlock(pos, state, 0);
        BlockEntity blockEntity = getBlockEntity(pos);
        if (blockEntity != null && updateTag != null) blockEntity.handleUpdateTag(updateTag, registryAccess());
    }
}
