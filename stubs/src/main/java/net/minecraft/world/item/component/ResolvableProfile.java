// Stand-in for Minecraft's ResolvableProfile: a player profile as data, equal by its profile.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile gameProfile) {}
