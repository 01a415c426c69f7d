/*
 * A client asks the server to flip the horizontal-mode flag on the clunky drill held in the main
 * hand. The payload carries no data: the unit codec writes nothing and always decodes to the
 * shared INSTANCE. The flag is stored as a data component on the stack itself, so every toggle
 * changes that one stack.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.items.mi.ClunkyDrillItem;
import dev.callara.milf.registries.MILFDataComponents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record ClunkyDrillModePayload() implements CustomPacketPayload {

    public static final ClunkyDrillModePayload INSTANCE = new ClunkyDrillModePayload();
    public static final Type<ClunkyDrillModePayload> TYPE = new Type<>(MILostFavor.locate("clunky_drill_mode"));
    /**
     * Because the codec is a unit codec, senders should pass INSTANCE, since every decoded payload
     * is INSTANCE anyway.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClunkyDrillModePayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<ClunkyDrillModePayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // Only the main hand is checked, so a drill held in the off hand is never toggled.
            ItemStack itemStack = player.getMainHandItem();
            if (itemStack.getItem() instanceof ClunkyDrillItem) {
                // A missing component reads as false, so the first toggle on a new drill sets it
                // to true, and each later payload flips the stored value.
                itemStack.set(
                        MILFDataComponents.IS_HORIZONTAL,
                        !itemStack.getOrDefault(MILFDataComponents.IS_HORIZONTAL, false)
                );
            }
        };
    }
}
