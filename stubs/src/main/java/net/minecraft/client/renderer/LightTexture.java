// Stand-in for Minecraft's LightTexture: packed light values (block light and sky light, each 0-15, shifted by 4).
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 4 << 16;

    private LightTexture() {}
}
