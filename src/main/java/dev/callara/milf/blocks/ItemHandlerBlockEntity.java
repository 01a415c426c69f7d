package dev.callara.milf.blocks;

import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

/**
 * A block entity holding an item handler: it saves and loads the handler, sends its whole data to
 * the client on every change, and drops the content where its block says.
 */
public abstract class ItemHandlerBlockEntity extends BlockEntity {
    /**
     * Subclasses create their handler in a field initialiser, which runs after this constructor,
     * so nothing here may touch getItemHandler().
     */
    public ItemHandlerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public abstract AbstractBEItemHandler getItemHandler();

    public boolean canExtract() {
        return true;
    }

    public boolean shouldDropContent() {
        return true;
    }

    public @NotNull BlockPos getOutputPos() {
        return worldPosition;
    }

    /**
     * The face the content pops out of: the block's facing where it has one, else the top.
     */
    public Direction getOutputDirection() {
        BlockState state = getBlockState();
        return state.hasProperty(BaseDirectionalEntityBlock.FACING) ? state.getValue(BaseDirectionalEntityBlock.FACING) : Direction.UP;
    }

    public void dropContent(BlockPos pos, Level level) {
        AbstractBEItemHandler itemHandler = getItemHandler();
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            // Dropped items lose the seed as extracted ones do, so they stack with plain ones.
            itemHandler.getStackInSlot(i).remove(MILFDataComponents.RANDOM_SEED);
            Block.popResourceFromFace(level, pos, getOutputDirection(), itemHandler.getStackInSlot(i));
            itemHandler.setStackInSlot(i, ItemStack.EMPTY);
        }
    }

    @Override
    public void setChanged() {
        super.setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", getItemHandler().serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("inventory")) {
            getItemHandler().deserializeNBT(registries, tag.getCompound("inventory"));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
