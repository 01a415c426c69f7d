/*
 * Defines the bronze anvil block: its codec, the block entity it creates, the sounds for putting
 * items in and taking them out, and exposure of the block entity's item handler as a capability.
 * Placement, facing and item handling come from the abstract anvil and directional block bases.
 * The block entity decides which recipes it accepts and what a hammer hit does.
 */
package dev.callara.milf.blocks.anvils.bronze_anvil;

import com.mojang.serialization.MapCodec;

import dev.callara.milf.blocks.BaseDirectionalEntityBlock;
import dev.callara.milf.blocks.ItemHandlingBlock;
import dev.callara.milf.blocks.anvils.AbstractAnvilBlock;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.jetbrains.annotations.Nullable;

public class BronzeAnvilBlock extends AbstractAnvilBlock {
    /**
     * The codec only carries block properties, and it rebuilds the block through the same
     * constructor.
     */
    public static final MapCodec<BronzeAnvilBlock> CODEC = simpleCodec(BronzeAnvilBlock::new);

    public BronzeAnvilBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseDirectionalEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState blockState) {
        return new BronzeAnvilBlockEntity(pos, blockState);
    }

    @Override
    public SoundEvent getInsertSound(boolean isFailed, ItemHandlingBlock.UseItemOnContext context) {
        // A failed insert plays a dull step sound instead of the anvil hit, so the player can hear
        // the difference.
        return isFailed ? SoundEvents.IRON_GOLEM_STEP : SoundEvents.ANVIL_HIT;
    }

    @Override
    public SoundEvent getExtractSound(ItemHandlingBlock.UseItemOnContext context) {
        // Extraction always plays the same sound, whatever the context.
        return SoundEvents.IRON_GOLEM_STEP;
    }


    @Override
    public void registerCapabilities(final RegisterCapabilitiesEvent event) {
        // Other blocks and pipes can reach the anvil's inventory through the standard item handler
        // capability. The side context is ignored, so every face returns the same handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MILFBlockEntities.BRONZE_ANVIL.get(),
                (bEntity, context) -> bEntity.getItemHandler()
        );
    }
}
