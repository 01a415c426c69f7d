/*
 * Handles, on the server, a client's request to recall a grave with a concoction of tier T1 or T2.
 * The payload carries an optional grave position and the tier. The handler first re-checks the
 * request through ClientRequestsManager.verifyRequest. It then resolves a grave, applies the
 * tier's limits and calls GraveUtil.retrieveGrave. Last, it sends the player a fresh
 * GravesUpdateResponsePayload built from GraveUtil.getGravesFromServer.
 */
package dev.callara.milf.networking.payloads;

import com.b1n_ry.yigd.components.GraveComponent;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.networking.ClientRequestsManager;
import dev.callara.milf.networking.data.GrecallConcoctionTier;
import dev.callara.milf.util.GraveUtil;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record GrecallConcoctionResponsePayload(Optional<BlockPos> pos, GrecallConcoctionTier tier)
        implements CustomPacketPayload {
    public static final Type<GrecallConcoctionResponsePayload> TYPE = new Type<>(MILostFavor.locate("grecall_concoction_response"));

    /**
     * The codec writes pos first, as a presence flag plus a position, then tier as an id resolved
     * through GrecallConcoctionTier.BY_ID. This order must match the record constructor.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GrecallConcoctionResponsePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
            GrecallConcoctionResponsePayload::pos,
            ByteBufCodecs.idMapper(GrecallConcoctionTier.BY_ID, GrecallConcoctionTier::getId),
            GrecallConcoctionResponsePayload::tier,
            GrecallConcoctionResponsePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<GrecallConcoctionResponsePayload> getPayloadHandler() {
        return (payload, context) -> {
            // The cast to ServerPlayer holds only when this handler runs on the server side with a
            // player context.
            ServerPlayer serverPlayer = (ServerPlayer)context.player();
            ServerLevel serverLevel = serverPlayer.serverLevel();
            // Verification rebuilds a request payload from the tier alone, so the position plays
            // no part in it. On failure nothing happens, and no graves update is sent either.
            if(ClientRequestsManager.verifyRequest(serverPlayer, new GrecallConcoctionRequestPayload(payload.tier()))) {
                GraveComponent grave;
                // Without an explicit position, fall back to the player's most recent grave
                if (payload.pos.isPresent()) {
                    // Either lookup may yield null, and both tier branches check for that before
                    // retrieving.
                    grave = GraveUtil.getGraveFromPos(serverPlayer, payload.pos().get());
                }
                else {
                    grave = GraveUtil.getLastGrave(serverPlayer);
                }
                // Tier 1 only recalls graves in the same dimension and within range; tier 2 has no limits
                if (payload.tier() == GrecallConcoctionTier.T1) {
                    if (grave != null) {
                        if (GraveUtil.isGraveInSameDimension(grave, serverLevel)) {
                            // Any failed check in this chain skips retrieval without notice, but
                            // the graves update below is still sent.
                            if (GraveUtil.isGraveInRange(grave, serverPlayer, 1000)) {
                                GraveUtil.retrieveGrave(grave, serverPlayer, serverLevel);
                            }
                        }
                    }
                }
                else if (payload.tier() == GrecallConcoctionTier.T2) {
                    if (grave != null) {
                        GraveUtil.retrieveGrave(grave, serverPlayer, serverLevel);
                    }
                }
                // This is sent whenever verification passed, even if no grave was retrieved, so
                // the client's grave list is refreshed either way.
                PacketDistributor.sendToPlayer(serverPlayer, new GravesUpdateResponsePayload(GraveUtil.getGravesFromServer(serverPlayer)));
            }
        };
    }
}
