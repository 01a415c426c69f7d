// Stand-in for Minecraft's TextureAtlas: sprites stitched into one texture. Here a sprite gets the next free
// 16x16 cell of a 1024x1024 atlas the first time it is asked for; `sprites` shows which were asked for.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int SIZE = 1024;
    private static final int CELL = 16;

    private final ResourceLocation location;
    public final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

    public TextureAtlas(ResourceLocation location) { this.location = location; }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> {
            int index = sprites.size();
            int perRow = SIZE / CELL;
            if (index >= perRow * perRow) throw new IllegalStateException("Atlas " + location + " is full");
            return new TextureAtlasSprite(location, n, index % perRow * CELL, index / perRow * CELL, CELL, CELL, SIZE, SIZE);
        });
    }
}
