/*
 * A client sends an empty request for its graves. The server answers at once with a
 * GravesUpdateResponsePayload built from GraveUtil.getGravesFromServer for that same player. No
 * state is kept between the request and the reply.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.util.GraveUtil;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record GravesUpdateRequestPayload() implements CustomPacketPayload {

    public static final GravesUpdateRequestPayload INSTANCE = new GravesUpdateRequestPayload();
    public static final Type<GravesUpdateRequestPayload> TYPE = new Type<>(MILostFavor.locate("graves_update_request"));
    /**
     * The unit codec writes no bytes, and every decoded request is the shared INSTANCE.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GravesUpdateRequestPayload> CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<GravesUpdateRequestPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // The reply is sent only to the player who asked, built from the server-side grave
            // lookup for that player.
            PacketDistributor.sendToPlayer(player, new GravesUpdateResponsePayload(GraveUtil.getGravesFromServer(player)));
        };
    }
}
