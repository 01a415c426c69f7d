/*
 * Carries the list of graves from the server to the client in reply to a
 * GravesUpdateRequestPayload, and hands it to GrecallConcoction.updateGraves. The list uses
 * Grave.LIST_STREAM_CODEC, which needs only a plain buffer, so it fits inside this registry-aware
 * codec.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.items.grecall_concoction.GrecallConcoction;
import dev.callara.milf.networking.data.Grave;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record GravesUpdateResponsePayload(List<Grave> graves) implements CustomPacketPayload {

    public static final Type<GravesUpdateResponsePayload> TYPE = new Type<>(MILostFavor.locate("graves_update_response"));
    public static final StreamCodec<RegistryFriendlyByteBuf, GravesUpdateResponsePayload> CODEC = StreamCodec.composite(
            Grave.LIST_STREAM_CODEC, GravesUpdateResponsePayload::graves,
            GravesUpdateResponsePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<GravesUpdateResponsePayload> getPayloadHandler() {
        // Passes the decoded list on as is, with no filtering by dimension or creation time here.
        return (payload, context) -> GrecallConcoction.updateGraves(payload.graves);
    }
}
