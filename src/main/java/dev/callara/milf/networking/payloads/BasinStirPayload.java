/*
 * A client sends a block position, and the server asks the stone basin block entity there to stir.
 * It acts only if the chunk is loaded, the player can reach the block, and the block entity really
 * is a stone basin. The codec carries only the position.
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

public record BasinStirPayload(BlockPos pos) implements CustomPacketPayload {

    /**
     * The basin_stir id tells this payload apart on the wire, so it must differ from every other
     * payload id.
     */
    public static final Type<BasinStirPayload> TYPE = new Type<>(MILostFavor.locate("basin_stir"));
    public static final StreamCodec<RegistryFriendlyByteBuf, BasinStirPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, BasinStirPayload::pos,
            BasinStirPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * Casts the context player to ServerPlayer, so this handler must only run on packets received
     * by the server.
     */
    public static IPayloadHandler<BasinStirPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel)player.level();
            // The position comes from the client, so an unloaded chunk or a block beyond the
            // player's reach plus 1.0 drops the payload silently before the world is touched.
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            BlockEntity blockEntity = level.getBlockEntity(payload.pos);
            // If there is any other block entity, or none, nothing happens.
            if (blockEntity instanceof StoneBasinBlockEntity stoneBasinBlockEntity) {
                stoneBasinBlockEntity.stir();
            }

        };
    }
}
