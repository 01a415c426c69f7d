// Stand-in for Minecraft's SoundInstance: one playing of a sound, with its channel, volume, pitch and place.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    SoundSource getSource();

    float getVolume();

    float getPitch();

    /** True when x, y, z are relative to the listener rather than world coordinates. */
    boolean isRelative();

    double getX();

    double getY();

    double getZ();
}
