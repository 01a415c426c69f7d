// Stand-in for Minecraft's SimpleSoundInstance: a sound played once with fixed values.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Holds only location, source, volume, pitch, relativity and position, with no getters;
 * Minecraft's sound also carries looping, delay, attenuation and a random.
 */
public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final boolean relative;
    private final double x, y, z;

    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, boolean relative, double x, double y, double z) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.relative = relative;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** An ambient sound at the listener. */
    public static SimpleSoundInstance forLocalAmbience(SoundEvent sound, float volume, float pitch) {
        return new SimpleSoundInstance(sound.getLocation(), SoundSource.AMBIENT, volume, pitch, true, 0, 0, 0);
    }

    @Override public String toString() { return location + " " + source + " volume " + volume + " pitch " + pitch; }
}
