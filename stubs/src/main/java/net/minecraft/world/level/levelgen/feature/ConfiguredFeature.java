// Stand-in for Minecraft's ConfiguredFeature: a feature with its configuration, read from
// data/<ns>/worldgen/configured_feature/ as {"type": feature id, "config": ...}.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = BuiltInRegistries.FEATURE.byNameCodec().dispatch(ConfiguredFeature::feature, ConfiguredFeature::configCodec);

    private static <C extends FeatureConfiguration> MapCodec<ConfiguredFeature<?, ?>> configCodec(Feature<C> feature) {
        return feature.configuredCodec().fieldOf("config").xmap(config -> new ConfiguredFeature<>(feature, config), ConfiguredFeature::<C>castConfig);
    }

    @SuppressWarnings("unchecked")
    private static <C extends FeatureConfiguration> C castConfig(ConfiguredFeature<?, ?> configured) { return (C) configured.config(); }

    /**
     * This place takes no ChunkGenerator, unlike the game's, so the context it builds carries
     * none.
     */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return feature.place(new FeaturePlaceContext<>(level, random, origin, config));
    }
}
