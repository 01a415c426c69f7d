/*
 * Lights a block entity that implements its own burning state when a firestarter, such as flint
 * and steel, is used on its block. The block entity does the ignition, and the event is only told
 * the resulting state.
 */
package dev.callara.milf.blocks;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "milf")
public class FlammableBEIgnition {

    @SubscribeEvent
    public static void onBlockToolModification(BlockEvent.BlockToolModificationEvent event) {
        // Other tool actions, such as stripping or tilling, pass through untouched.
        if (event.getItemAbility() == ItemAbilities.FIRESTARTER_LIGHT) {
            BlockEntity be = event.getLevel().getBlockEntity(event.getPos());

            if (be instanceof FlammableBlockEntity fbe) {
                // A block that cannot burn, or is already lit, leaves the event alone, so the
                // firestarter keeps its normal behaviour there.
                if (fbe.canBeIgnited() && !fbe.isLit()) {
                    // A simulated event only asks whether the action would work, so the block
                    // entity must not change.
                    if (!event.isSimulated()) fbe.ignite();
                    // The state is read after the ignite call, so it reflects any change that call
                    // made.
                    event.setFinalState(event.getLevel().getBlockState(event.getPos()));
                }
            }
        }
    }
}
