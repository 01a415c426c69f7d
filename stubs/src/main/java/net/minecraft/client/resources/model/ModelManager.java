// Stand-in for Minecraft's ModelManager: the texture atlases and the block models.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final BlockModelShaper blockModelShaper = new BlockModelShaper(this);

    /** The atlas of that location, made when first asked for. */
    public TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, TextureAtlas::new); }

    public BlockModelShaper getBlockModelShaper() { return blockModelShaper; }
}
