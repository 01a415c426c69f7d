// Stand-in for Minecraft's FlintAndSteelItem (with NeoForge's tool-use hook): used on a block, it asks the block's
// state for its FIRESTARTER_LIGHT form (posting BlockToolModificationEvent) and sets that state, costing durability.
// Placing vanilla fire where no block lights is not stood in: the use then fails.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) { super(properties); }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState lit = level.getBlockState(pos).getToolModifiedState(context, ItemAbilities.FIRESTARTER_LIGHT, false);
        if (lit == null) return InteractionResult.FAIL;
        level.playSound(context.getPlayer(), pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1, level.getRandom().nextFloat() * 0.4F + 0.8F);
        level.setBlock(pos, lit, 11);
        if (level instanceof ServerLevel serverLevel && context.getPlayer() != null) context.getItemInHand().hurtAndBreak(1, serverLevel, context.getPlayer(), item -> {});
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
