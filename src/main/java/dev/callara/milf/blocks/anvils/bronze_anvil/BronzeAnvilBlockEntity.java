/*
 * Holds the bronze anvil's state, accepting only stone- and bronze-tier anvil recipes and reacting
 * to each hammer hit. A hit plays a sound, rerolls the handler's seed, and hands over the result
 * once the recipe is finished.
 */
package dev.callara.milf.blocks.anvils.bronze_anvil;

import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntity;
import dev.callara.milf.recipes.anvil.AnvilTier;
import dev.callara.milf.registries.MILFBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;

public class BronzeAnvilBlockEntity extends AbstractAnvilBlockEntity {
    public BronzeAnvilBlockEntity(BlockPos pos, BlockState blockState) {
        // Recipes of higher tiers are filtered out, so this anvil can only work the two lowest
        // tiers.
        super(MILFBlockEntities.BRONZE_ANVIL.get(), pos, blockState, (recipeHolder) -> {
            AnvilTier tier = recipeHolder.value().tier();
            return tier == AnvilTier.STONE || tier == AnvilTier.BRONZE;
        });
    }

    @Override
    public void handleHit(float accuracy, float progress, float volume) {
        // Without a level there is nowhere to play a sound or drop an item.
        if (this.level == null) return;

        // The pitch is the accuracy plus a random 0.1 to 0.4 (nextInt(1,5) gives 1 to 4). For
        // example, accuracy 0.8 gives a pitch between 0.9 and 1.2.
        this.level.playSound(null, this.worldPosition, SoundEvents.ZOMBIE_ATTACK_IRON_DOOR, SoundSource.BLOCKS, 0.65f * volume, accuracy + this.level.random.nextInt(1,5) / 10f);
        this.itemHandler.regenerateSeed();

        // A progress of 1 or more means the work is done. The result in slot 0 is pulled out and
        // dropped.
        if (progress >= 1) {
            this.itemHandler.extractAndDropResult(0);
        }
    }
}
