/*
 * A client hits a face of a shaped block: the top face chips one top layer, a side face one side
 * layer; the bottom face and a layer count already at its end chip nothing. A chiseled block needs
 * a chisel in the main hand. After the chip the block entity matches its recipe, which may turn
 * the block into its output. It acts only on a loaded block within reach.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlock;
import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntity;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record ShapeableHitPayload(BlockPos pos, Direction face) implements CustomPacketPayload {

    public static final Type<ShapeableHitPayload> TYPE = new Type<>(MILostFavor.locate("shapeable_hit"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapeableHitPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ShapeableHitPayload::pos,
            ByteBufCodecs.idMapper(Direction::from3DDataValue, Direction::get3DDataValue), ShapeableHitPayload::face,
            ShapeableHitPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<ShapeableHitPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel)player.level();
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            BlockState state = level.getBlockState(payload.pos);
            if (!(state.getBlock() instanceof AbstractShapeableBlock)
                    || !(level.getBlockEntity(payload.pos) instanceof AbstractShapeableBlockEntity shapeable)
                    || state.is(MILFBlocks.CHISELED_BLOCK) && !player.getMainHandItem().is(MILFItemTags.CHISELS)) {
                return;
            }
            IntegerProperty layers = payload.face == Direction.UP ? AbstractShapeableBlock.TOP_LAYERS_CHIPPED
                    : payload.face.getAxis().isHorizontal() ? AbstractShapeableBlock.SIDE_LAYERS_CHIPPED : null;
            if (layers == null || !layers.getPossibleValues().contains(state.getValue(layers) + 1)) {
                return;
            }
            level.setBlock(payload.pos, state.setValue(layers, state.getValue(layers) + 1), Block.UPDATE_ALL);
            level.playSound(null, payload.pos, state.getSoundType().getHitSound(), SoundSource.BLOCKS, 1f, 1f);
            shapeable.updateOutput();
        };
    }
}
