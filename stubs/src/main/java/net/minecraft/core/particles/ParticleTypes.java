// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Registers only these five of Minecraft's particle types, each under its vanilla name.
 */
public class ParticleTypes {
    public static final SimpleParticleType INSTANT_EFFECT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "instant_effect", new SimpleParticleType());
    public static final SimpleParticleType WHITE_SMOKE = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "white_smoke", new SimpleParticleType());
    public static final SimpleParticleType SMOKE = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "smoke", new SimpleParticleType());
    public static final SimpleParticleType FLAME = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "flame", new SimpleParticleType());
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "campfire_cosy_smoke", new SimpleParticleType());
}
