// Stand-in for NeoForge's UseItemOnBlockEvent: posted before each phase of using an item on a block; a listener may end the use with a result.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * NeoForge's event also exposes the player, the hand and the whole UseOnContext; this one offers
 * only the phase, level, position, face and item.
 */
public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
    public enum UsePhase { ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK }

    private final UseOnContext context;
    private final UsePhase phase;
    private ItemInteractionResult cancellationResult = ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

    public UseItemOnBlockEvent(UseOnContext context, UsePhase phase) {
        this.context = context;
        this.phase = phase;
    }

    public UsePhase getUsePhase() { return phase; }
    public Level getLevel() { return context.getLevel(); }
    public BlockPos getPos() { return context.getClickedPos(); }
    public Direction getFace() { return context.getClickedFace(); }
    public ItemStack getItemStack() { return context.getItemInHand(); }
    public ItemInteractionResult getCancellationResult() { return cancellationResult; }

    public void cancelWithResult(ItemInteractionResult result) {
        cancellationResult = result;
        setCanceled(true);
    }
}
