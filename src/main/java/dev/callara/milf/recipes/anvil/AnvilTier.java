/*
 * Anvil tiers, lowest first. An anvil block entity decides which tiers of anvil recipes it works;
 * in data files a tier is written by its lower-case name, e.g. "stone".
 */
package dev.callara.milf.recipes.anvil;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import java.util.Locale;
import java.util.function.IntFunction;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ByIdMap;
import net.minecraft.util.StringRepresentable;

public enum AnvilTier implements StringRepresentable {
    STONE,
    BRONZE;

    public static final Codec<AnvilTier> CODEC = Codec.STRING.comapFlatMap(AnvilTier::byName, AnvilTier::getSerializedName);
    /**
     * An id outside the range decodes to the lowest tier, STONE.
     */
    public static final IntFunction<AnvilTier> BY_ID = ByIdMap.continuous(AnvilTier::ordinal, values(), ByIdMap.OutOfBoundsStrategy.ZERO);
    public static final StreamCodec<ByteBuf, AnvilTier> STREAM_CODEC = ByteBufCodecs.idMapper(BY_ID, AnvilTier::ordinal);

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    private static DataResult<AnvilTier> byName(String name) {
        for (AnvilTier tier : values()) {
            if (tier.getSerializedName().equals(name)) {
                return DataResult.success(tier);
            }
        }
        return DataResult.error(() -> "Unknown anvil tier: " + name);
    }
}
