/*
 * Carries a text Component and an int lifespan to the client. The handler wraps them in a
 * Notification and pushes it onto NotificationManager. The codec writes the component first and
 * then the lifespan as a fixed four-byte int, the same order the record constructor takes them.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.notifications.Notification;
import dev.callara.milf.client.notifications.NotificationManager;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record NotificationPayload(Component text, int lifespan) implements CustomPacketPayload {
    public static final Type<NotificationPayload> TYPE = new Type<>(MILostFavor.locate("notification"));
    public static final StreamCodec<RegistryFriendlyByteBuf, NotificationPayload> CODEC = StreamCodec.composite(
            ComponentSerialization.STREAM_CODEC, NotificationPayload::text,
            ByteBufCodecs.INT, NotificationPayload::lifespan,
            NotificationPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<NotificationPayload> getPayloadHandler() {
        return (payload, context) -> {
            // The lifespan is passed on exactly as received, so its unit and any limits are
            // decided by Notification and NotificationManager.
            NotificationManager.push(new Notification(payload.text, payload.lifespan));
        };
    }
}
