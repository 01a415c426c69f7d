// Stand-in for Minecraft's FeatureFlags: the default (vanilla) feature set.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();
}
