// Stand-in for Minecraft's TextureAtlasSprite: one image's place in a texture atlas, as fractions of the atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation name;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation atlasLocation, ResourceLocation name, int x, int y, int width, int height, int atlasWidth, int atlasHeight) {
        this.atlasLocation = atlasLocation;
        this.name = name;
        this.u0 = (float) x / atlasWidth;
        this.u1 = (float) (x + width) / atlasWidth;
        this.v0 = (float) y / atlasHeight;
        this.v1 = (float) (y + height) / atlasHeight;
    }

    /** The sprite's own id, e.g. minecraft:block/water_still. */
    public ResourceLocation name() { return name; }

    public float getU0() { return u0; }

    public float getU1() { return u1; }

    public float getV0() { return v0; }

    public float getV1() { return v1; }

    /** The atlas U at a fraction (0..1) across the sprite. */
    public float getU(float fraction) { return u0 + (u1 - u0) * fraction; }

    public float getV(float fraction) { return v0 + (v1 - v0) * fraction; }

    @Override public String toString() { return name + " in " + atlasLocation; }
}
