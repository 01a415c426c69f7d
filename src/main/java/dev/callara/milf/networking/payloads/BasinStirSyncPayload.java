/*
 * A client sends a block position, and the server calls onFullStir on the stone basin block entity
 * there. This uses the same loaded-chunk, reach and type checks as the plain stir payload, but it
 * has its own id and calls a different method.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record BasinStirSyncPayload(BlockPos pos) implements CustomPacketPayload {

    /**
     * The basin_stir_sync id keeps this payload apart from basin_stir, even though the two bodies
     * are identical.
     */
    public static final Type<BasinStirSyncPayload> TYPE = new Type<>(MILostFavor.locate("basin_stir_sync"));
    public static final StreamCodec<RegistryFriendlyByteBuf, BasinStirSyncPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BasinStirSyncPayload::pos,
            BasinStirSyncPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Casts to ServerPlayer and ServerLevel, so this handler must be registered only for the
     * server-bound direction.
     */
    public static IPayloadHandler<BasinStirSyncPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel)player.level();
            // Both checks guard against a client-chosen position: an unloaded chunk, or a block
            // farther than the player's reach plus 1.0, ends the handler with no reply.
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            BlockEntity blockEntity = level.getBlockEntity(payload.pos);
            // If the block there is not a stone basin, the payload is ignored.
            if (blockEntity instanceof StoneBasinBlockEntity stoneBasinBlockEntity) {
                stoneBasinBlockEntity.onFullStir();
            }

        };
    }
}
