/*
 * Lets a sneaking player with an empty main hand still use an item-handling block when the offhand
 * holds an item tagged to be ignored. Sneaking while holding any item normally makes the game skip
 * the block's use action. This handler forces that action back on.
 */
package dev.callara.milf.blocks;

import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "milf")
public class ItemHandlerBlockOffhandIgnore {
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();

        // Only the main-hand event is checked, so the override applies once per click. The block
        // type is read from the level at the clicked position.
        if (player.isShiftKeyDown()
                && event.getHand() == InteractionHand.MAIN_HAND
                && player.getMainHandItem().isEmpty()
                && player.getOffhandItem().is(MILFItemTags.OFFHAND_SNEAK_IGNORED)
                && event.getLevel().getBlockState(event.getPos()).getBlock() instanceof ItemHandlingBlock) {
            event.setUseBlock(TriState.TRUE);
        }
    }
}
