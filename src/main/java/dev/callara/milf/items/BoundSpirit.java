/*
 * Listens for player respawns on the server and, when a grave is recorded for the player, hands
 * them a BOUND_SPIRIT stack that carries that grave's block position and dimension as data
 * components. Respawns after leaving the End are ignored, so only death respawns produce the item.
 */
package dev.callara.milf.items;

import com.b1n_ry.yigd.components.GraveComponent;

import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.GraveUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "milf")
public class BoundSpirit {

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // isEndConquered is true when the respawn follows the End exit portal rather than a death,
        // so there is no death to point back to.
        if (event.isEndConquered()) {
            return;
        }
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // A null result means no grave is known for the player, and nothing is given.
        GraveComponent lastGrave = GraveUtil.getLastGrave(event.getEntity());
        if (lastGrave != null) {
            BlockPos gravePos = lastGrave.getPos();
            ResourceKey<Level> graveDim = lastGrave.getWorldRegistryKey();

            // give the player an item bound to the location of their last grave
            ItemStack boundSpirit = new ItemStack(MILFItems.BOUND_SPIRIT.asItem());
            boundSpirit.set(MILFDataComponents.BLOCK_POS, gravePos);
            boundSpirit.set(MILFDataComponents.DIMENSION, graveDim);
            event.getEntity().getInventory().add(boundSpirit);
        }
    }
}
