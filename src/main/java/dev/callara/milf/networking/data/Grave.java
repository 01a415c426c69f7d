/*
 * Holds where and when a grave was made, plus the codecs that send one grave, or a list of graves,
 * over the network.
 */
package dev.callara.milf.networking.data;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record Grave(BlockPos pos, ResourceKey<Level> dimension, long creationTime) {
    /**
     * Writes the position, then the dimension key, then the creation time as a variable-length
     * long, and reads them back in that same order.
     */
    public static final StreamCodec<ByteBuf, Grave> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, Grave::pos,
            ResourceKey.streamCodec(Registries.DIMENSION), Grave::dimension,
            ByteBufCodecs.VAR_LONG, Grave::creationTime,
            Grave::new
    );

    /**
     * A list goes out as its length followed by each grave in turn.
     */
    public static final StreamCodec<ByteBuf, List<Grave>> LIST_STREAM_CODEC = Grave.STREAM_CODEC.apply(ByteBufCodecs.list());
}
