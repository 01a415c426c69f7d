/*
 * Defines the stone tier of the anvil block. It supplies stone sounds for inserting and extracting
 * items, the codec that rebuilds the block from its properties, and the block entity placed with
 * it. Capability registration exposes each stone anvil block entity's item handler through the
 * NeoForge item handler capability.
 */
package dev.callara.milf.blocks.anvils.stone_anvil;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.blocks.anvils.AbstractAnvilBlock;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StoneAnvilBlock extends AbstractAnvilBlock {
    /**
     * Built with simpleCodec, so only the block properties are serialized; codec() hands back this
     * instance.
     */
    public static final MapCodec<StoneAnvilBlock> CODEC = simpleCodec(StoneAnvilBlock::new);

    public StoneAnvilBlock(Properties properties) {
        super(properties);
    }

    /**
     * A failed insert reuses the stone break sound that extraction also plays, so a rejected item
     * sounds like a removal rather than a hit.
     */
    @Override
    public SoundEvent getInsertSound(boolean isFailed, ItemHandlingBlock.UseItemOnContext context) {
        return isFailed ? SoundEvents.STONE_BREAK : SoundEvents.STONE_HIT;
    }

    @Override
    public SoundEvent getExtractSound(ItemHandlingBlock.UseItemOnContext context) {
        return SoundEvents.STONE_BREAK;
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    /**
     * The lambda ignores the direction, so every face of the block returns the same item handler.
     */
    @Override
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.STONE_ANVIL.get(),
                (blockEntity, direction) -> blockEntity.getItemHandler()
        );
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new StoneAnvilBlockEntity(pos, state);
    }
}
