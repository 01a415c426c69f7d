/*
 * Lets the client ask the server to finish the player's current stone nose use at once. The
 * payload has no fields: the unit codec writes no bytes, and every decode yields INSTANCE. The
 * handler finishes the use, swaps in the result stack if a different one comes back, and then
 * releases the use.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record StoneNoseUsePayload() implements CustomPacketPayload {
    public static final StoneNoseUsePayload INSTANCE = new StoneNoseUsePayload();
    public static final Type<StoneNoseUsePayload> TYPE = new Type<>(MILostFavor.locate("stone_nose_use"));
    public static final StreamCodec<RegistryFriendlyByteBuf, StoneNoseUsePayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<StoneNoseUsePayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel) player.level();
            ItemStack itemStack = player.getUseItem();
            // The player may have stopped using the item, or switched to another one, by the time
            // the packet arrives. In either case the request is dropped.
            if (!player.isUsingItem() || !itemStack.is(MILFItemTags.STONE_NOSES)) return;
            // Finish the stone nose use early and replace the held stack if the result differs
            ItemStack resultStack = itemStack.finishUsingItem(level, player);
            // This is a reference comparison. If finishUsingItem shrinks and returns the same
            // stack, the hand already holds it, and no swap is needed.
            if (resultStack != itemStack) {
                player.setItemInHand(player.getUsedItemHand(), resultStack);
            }
            // finishUsingItem does not clear the use state by itself, so releasing here stops the
            // player from still counting as using the item.
            player.releaseUsingItem();
        };
    }
}
