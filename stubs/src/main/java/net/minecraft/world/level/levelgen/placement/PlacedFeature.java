// Stand-in for Minecraft's PlacedFeature: a configured feature and where it is placed, read from
// data/<ns>/worldgen/placed_feature/ as {"feature": configured feature id, "placement": [...]}.
// Placement modifiers are not stood in: only an empty placement (the origin itself) loads.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature) {
    @SuppressWarnings("unchecked")
    private static final Codec<Holder<ConfiguredFeature<?, ?>>> CONFIGURED = Codec.lazyInitialized(() -> ((Registry<ConfiguredFeature<?, ?>>) BuiltInRegistries.REGISTRIES.get(Registries.CONFIGURED_FEATURE)).holderByNameCodec());
    private static final Codec<List<Object>> NO_PLACEMENT = Codec.list(Codec.<Object>unit(Object::new))
            .validate(list -> list.isEmpty() ? DataResult.success(list) : DataResult.error(() -> "Placement modifiers are not supported"));
    public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            CONFIGURED.fieldOf("feature").forGetter(PlacedFeature::feature),
            NO_PLACEMENT.fieldOf("placement").forGetter(placed -> List.of())
    ).apply(i, (feature, placement) -> new PlacedFeature(feature)));

    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return feature.value().place(level, random, origin);
    }
}
