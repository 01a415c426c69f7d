/*
 * The server handles a client's request to light a fire at a block with the fire striker. It
 * checks the position, confirms the main hand holds a fire striker, and tries to ignite. Only when
 * ignition succeeds does it take one point of durability from the striker, play a crackle sound
 * and write the stack back to the main hand. A failed attempt changes nothing and gives no
 * feedback.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.items.FireStartingItem;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Sent when a fire striker is used; the server tries to ignite at the given position
 * @param pos Position of the block the ignition is attempted at
 */
public record FireStrikerUsePayload(BlockPos pos) implements CustomPacketPayload {
    public static final Type<FireStrikerUsePayload> TYPE = new Type<>(MILostFavor.locate("fire_striker_use"));
    public static final StreamCodec<RegistryFriendlyByteBuf, FireStrikerUsePayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, FireStrikerUsePayload::pos,
            FireStrikerUsePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<FireStrikerUsePayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel)player.level();
            // The position is chosen by the client, so loaded-chunk and reach checks come first;
            // if either fails, the handler returns with no effect.
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            ItemStack stack = player.getMainHandItem();
            // The item test runs first, so the && skips tryIgnite whenever the main hand holds
            // anything other than a fire striker.
            if (stack.is(MILFItems.FIRE_STRIKER) && FireStartingItem.tryIgnite(level, payload.pos)) {
                // Removes one durability point; if that breaks the item, the callback reports the
                // break for the slot that holds the stack.
                stack.hurtAndBreak(1, level, player, (item) -> {
                    player.onEquippedItemBroken(item, player.getEquipmentSlotForItem(stack));
                });
                // A null player means every nearby player hears the sound, the sender included; it
                // plays one block above the target.
                level.playSound(null, payload.pos.above(), SoundEvents.FURNACE_FIRE_CRACKLE, SoundSource.BLOCKS, 1.0F, 1.0F);
                // Puts the possibly damaged stack back into the main hand after the durability
                // change.
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            }
        };
    }
}
