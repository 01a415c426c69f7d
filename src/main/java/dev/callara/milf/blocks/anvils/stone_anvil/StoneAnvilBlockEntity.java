/*
 * Stone anvil block entity that accepts only anvil recipes whose tier is STONE, through the
 * predicate given to its parent. Each hit plays a sound and draws a new random seed, and once
 * progress reaches 1 it drops the finished result.
 */
package dev.callara.milf.blocks.anvils.stone_anvil;

import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntity;
import dev.callara.milf.recipes.anvil.AnvilTier;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

public class StoneAnvilBlockEntity extends AbstractAnvilBlockEntity {
    public StoneAnvilBlockEntity(BlockPos pos, BlockState blockState) {
        super(
                MILFBlockEntities.STONE_ANVIL.get(),
                pos, blockState,
                (holder) -> holder.value().tier() == AnvilTier.STONE
        );
    }


    /**
     * Does nothing without a level; otherwise the sound, the seed and a possible drop happen in
     * that order on every hit.
     */
    @Override
    public void handleHit(float accuracy, float progress, float volume) {
        if (level == null) {
            return;
        }

        // Pitch is the hit accuracy plus 0.1 to 0.4, since nextInt(1, 5) returns 1 to 4; volume is
        // lowered by five percent.
        level.playSound(
                null,
                worldPosition,
                SoundEvents.STONE_BREAK,
                SoundSource.BLOCKS,
                volume * 0.95f,
                accuracy + level.random.nextInt(1, 5) / 10f
        );
        itemHandler.regenerateSeed();

        if (progress >= 1f) {
            itemHandler.extractAndDropResult(0);
        }
    }
}
