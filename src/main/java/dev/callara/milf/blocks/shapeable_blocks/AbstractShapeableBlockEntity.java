/*
 * Base block entity for shapeable blocks: it stores a single copy of the block item the shape is
 * made of, syncs it to clients, and converts the block when a recipe matches. updateOutput builds
 * a ShapingRecipeInput from the stored item and the block state's top and side chipped-layer
 * counts, looks up a recipe of the subclass's getRecipeType, and if the output is a block item
 * replaces the block with that block's default state. Every setChanged on the server also sends a
 * block update, and the update packet carries the full saved data.
 */
package dev.callara.milf.blocks.shapeable_blocks;

import dev.callara.milf.recipes.shaping.ShapingRecipeInput;
import dev.callara.milf.util.RecipeUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the block item a shaped block is made of. Whenever its chipped layers match a recipe of its
 * shaping kind, the block turns into that recipe's output block.
 */
public abstract class AbstractShapeableBlockEntity extends BlockEntity {
    /**
     * Empty until set; an empty or non-block item makes getCurrentInputBlockState return air,
     * which the renderer skips.
     */
    private ItemStack currentInputBlockItem = ItemStack.EMPTY;

    protected AbstractShapeableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    protected abstract RecipeType<? extends Recipe<ShapingRecipeInput>> getRecipeType();

    public void setCurrentInputBlockItem(ItemStack stack) {
        // The count is forced to 1 so the stored stack stands for exactly one block.
        currentInputBlockItem = stack.copyWithCount(1);
        setChanged();
    }

    public BlockState getCurrentInputBlockState() {
        // Example: a stored stone item gives stone's default state; any item that is not a block
        // item gives air.
        return currentInputBlockItem.getItem() instanceof BlockItem blockItem ? blockItem.getBlock().defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    /**
     * Matches the recipe for the current layers; outputs that are not block items are ignored.
     */
    public void updateOutput() {
        // Only the server converts blocks; clients, and a block entity not yet in a level, return.
        if (level == null || level.isClientSide()) return;
        BlockState state = getBlockState();
        ShapingRecipeInput input = new ShapingRecipeInput(currentInputBlockItem,
                state.getValue(AbstractShapeableBlock.TOP_LAYERS_CHIPPED), state.getValue(AbstractShapeableBlock.SIDE_LAYERS_CHIPPED));
        // No matching recipe, or an output that is not a block item, leaves the block unchanged; a
        // conversion replaces the block at this position, and with it this block entity.
        RecipeUtil.getValidRecipe(level, getRecipeType(), input)
                .map(recipe -> recipe.value().assemble(input, level.registryAccess()))
                .filter(output -> output.getItem() instanceof BlockItem)
                .ifPresent(output -> level.setBlock(worldPosition, ((BlockItem) output.getItem()).getBlock().defaultBlockState(), Block.UPDATE_ALL));
    }

    @Override
    public void setChanged() {
        super.setChanged();
        if (level != null && !level.isClientSide()) {
            // Passing the same state as old and new asks clients to refresh without a state
            // change, which sends getUpdatePacket's data.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // saveOptional writes an empty tag for an empty stack, which parseOptional on load reads
        // back as EMPTY.
        tag.put("input", currentInputBlockItem.saveOptional(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        currentInputBlockItem = ItemStack.parseOptional(registries, tag.getCompound("input"));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The full save goes into the initial chunk sync, so clients learn the input item too.
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // create takes its data from getUpdateTag, so each update packet carries the same full
        // save.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
