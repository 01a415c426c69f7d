/*
 * A client's hammer hit on an anvil: the anvil's position, how well the hit landed, how far the
 * work has come and how loud the hit was. The server hands the hit to the anvil block entity there,
 * after the same chunk and reach checks as BasinStirPayload.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.anvils.AbstractAnvilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record AnvilHitPayload(BlockPos pos, float accuracy, float progress, float volume) implements CustomPacketPayload {

    public static final Type<AnvilHitPayload> TYPE = new Type<>(MILostFavor.locate("anvil_hit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, AnvilHitPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, AnvilHitPayload::pos,
            ByteBufCodecs.FLOAT, AnvilHitPayload::accuracy,
            ByteBufCodecs.FLOAT, AnvilHitPayload::progress,
            ByteBufCodecs.FLOAT, AnvilHitPayload::volume,
            AnvilHitPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Server side only: the context player is cast to ServerPlayer.
     */
    public static IPayloadHandler<AnvilHitPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ServerLevel level = (ServerLevel) player.level();
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            if (level.getBlockEntity(payload.pos) instanceof AbstractAnvilBlockEntity anvil) {
                anvil.handleHit(payload.accuracy, payload.progress, payload.volume);
            }
        };
    }
}
