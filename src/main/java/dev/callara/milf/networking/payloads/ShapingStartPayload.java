/*
 * A client asks to start shaping the block at a position. A chisel shaping needs a chisel in the
 * main hand and turns the block into a chiseled block; a pottery shaping needs a pottery clay block
 * and turns it into a molded block. Either keeps the original block as its input. It acts only on
 * a loaded, reachable, whole block that has an item.
 */
package dev.callara.milf.networking.payloads;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.shapeable_blocks.AbstractShapeableBlockEntity;
import dev.callara.milf.networking.data.ShapingType;
import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public record ShapingStartPayload(BlockPos pos, ShapingType shapingType) implements CustomPacketPayload {

    public static final Type<ShapingStartPayload> TYPE = new Type<>(MILostFavor.locate("shaping_start"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapingStartPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, ShapingStartPayload::pos,
            ByteBufCodecs.idMapper(ShapingType.BY_ID, ShapingType::getId), ShapingStartPayload::shapingType,
            ShapingStartPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static IPayloadHandler<ShapingStartPayload> getPayloadHandler() {
        return (payload, context) -> {
            ServerPlayer player = (ServerPlayer)context.player();
            ServerLevel level = (ServerLevel)player.level();
            if (!level.isLoaded(payload.pos) || !player.canInteractWithBlock(payload.pos, 1.0)) {
                return;
            }
            BlockState state = level.getBlockState(payload.pos);
            // Shaped blocks have no item, so a shaping in progress is never started again.
            ItemStack input = new ItemStack(state.getBlock().asItem());
            if (input.isEmpty() || !state.isCollisionShapeFullBlock(level, payload.pos)) {
                return;
            }
            boolean chisel = payload.shapingType == ShapingType.CHISEL;
            if (chisel ? !player.getMainHandItem().is(MILFItemTags.CHISELS) : !state.is(MILFBlockTags.POTTERY_CLAYS)) {
                return;
            }
            level.setBlock(payload.pos, (chisel ? MILFBlocks.CHISELED_BLOCK.get() : MILFBlocks.MOLDED_BLOCK.get()).defaultBlockState(), Block.UPDATE_ALL);
            if (level.getBlockEntity(payload.pos) instanceof AbstractShapeableBlockEntity shapeable) {
                shapeable.setCurrentInputBlockItem(input);
            }
            level.playSound(null, payload.pos, state.getSoundType().getHitSound(), SoundSource.BLOCKS, 1f, 1f);
        };
    }
}
