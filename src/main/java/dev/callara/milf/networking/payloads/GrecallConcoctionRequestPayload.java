/*
 * The server asks the client which grave it is targeting, naming a concoction tier. The client
 * refreshes its graves to render, reads its target grave position, and replies with a
 * GrecallConcoctionResponsePayload that holds that position and the same tier.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.items.grecall_concoction.GrecallConcoction;
import dev.callara.milf.networking.data.GrecallConcoctionTier;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Asks the client for its current target grave; the client answers with a GrecallConcoctionResponsePayload
 */
public record GrecallConcoctionRequestPayload(GrecallConcoctionTier tier) implements CustomPacketPayload {

    public static final Type<GrecallConcoctionRequestPayload> TYPE = new Type<>(MILostFavor.locate("grecall_concoction_request"));
    /**
     * The tier travels as its integer id, and an id that is out of range decodes to T1.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrecallConcoctionRequestPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.idMapper(GrecallConcoctionTier.BY_ID, GrecallConcoctionTier::getId), GrecallConcoctionRequestPayload::tier,
            GrecallConcoctionRequestPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<GrecallConcoctionRequestPayload> getPayloadHandler() {
        return (payload, context) -> {
            // This update runs before getTargetGravePos, so the target is read only after the
            // refresh.
            GrecallConcoction.updateGravesToRender();
            // A null target becomes an empty Optional, so a reply is always sent, even when no
            // grave is targeted; the request's tier is echoed back unchanged.
            PacketDistributor.sendToServer(new GrecallConcoctionResponsePayload(
                    Optional.ofNullable(GrecallConcoction.getTargetGravePos()), payload.tier));
        };
    }
}
