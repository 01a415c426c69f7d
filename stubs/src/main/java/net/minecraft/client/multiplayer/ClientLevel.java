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

    /** Takes a block update from the server: the state without side effects. */
    public void receiveBlockUpdate(BlockPos pos, BlockState state) {
        if (getBlockState(pos) != state) setBlock(pos, state, 0);
    }

    /**
     * Takes a block entity's data packet, as the game's client does: a non-empty tag loads into the block entity of that
     * type there. The packet travels, so the client reads its own copy, sharing no arrays with the server's block entity.
     */
    public void receiveBlockEntityData(net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) {
        BlockEntity blockEntity = getBlockEntity(packet.getPos());
        if (blockEntity != null && blockEntity.getType() == packet.getType() && !packet.getTag().isEmpty()) blockEntity.loadWithComponents(packet.getTag().copy(), registryAccess());
    }
}
