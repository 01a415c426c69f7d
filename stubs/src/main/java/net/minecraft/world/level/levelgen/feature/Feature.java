// Stand-in for Minecraft's world-generation Feature: places blocks into a level.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configurationCodec;

    public Feature(Codec<FC> configurationCodec) { this.configurationCodec = configurationCodec; }

    public Codec<FC> configuredCodec() { return configurationCodec; }
    public abstract boolean place(FeaturePlaceContext<FC> context);
}
