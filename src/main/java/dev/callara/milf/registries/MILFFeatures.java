/*
 * Registers the everburning roots heart world generation feature in the vanilla feature registry
 * under the "milf" namespace; the feature exists only once the bus method attaches the register.
 */
package dev.callara.milf.registries;

import dev.callara.milf.worldgen.features.EverburningRootsHeartFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MILFFeatures {
    private static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "milf");

    /**
     * Built eagerly when this class loads, not lazily in the supplier; it takes no configuration.
     */
    public static DeferredHolder<Feature<?>, EverburningRootsHeartFeature> EVERBURNING_ROOTS_HEART = register("everburning_roots_heart", new EverburningRootsHeartFeature(NoneFeatureConfiguration.CODEC));

    /**
     * The generic bounds keep the concrete feature type on the holder, so callers need no cast.
     */
    private static <C extends FeatureConfiguration, F extends Feature<C>> DeferredHolder<Feature<?>, F> register(String name, F feature) {
        return FEATURES.register(name, () -> feature);
    }

    /**
     * Must run on the mod bus before registration, or EVERBURNING_ROOTS_HEART never binds.
     */
    public static void register(IEventBus modBus) {
        FEATURES.register(modBus);
    }
}
