// Stand-in for Minecraft's world-generation Feature: places blocks into a level.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configurationCodec;

    public Feature(Codec<FC> configurationCodec) { this.configurationCodec = configurationCodec; }

    public Codec<FC> configuredCodec() { return configurationCodec; }
    public abstract boolean place(FeaturePlaceContext<FC> context);

    /** Writes the state only where the predicate accepts the block already there. */
    protected void safeSetBlock(net.minecraft.world.level.WorldGenLevel level, net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state, java.util.function.Predicate<net.minecraft.world.level.block.state.BlockState> oldState) {
        if (oldState.test(level.getBlockState(pos))) level.setBlock(pos, state, net.minecraft.world.level.block.Block.UPDATE_CLIENTS);
    }
}
