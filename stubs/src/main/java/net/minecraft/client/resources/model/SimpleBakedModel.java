// Stand-in for Minecraft's SimpleBakedModel: fixed quads drawn with one render type. The stand-in builds the two
// shapes it needs: a full block cube, and a flat item layer across the middle of the block space.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class SimpleBakedModel implements BakedModel {
    private final List<BakedQuad> unculledFaces;
    private final Map<Direction, List<BakedQuad>> culledFaces;
    private final TextureAtlasSprite particleIcon;
    private final RenderType renderType;

    public SimpleBakedModel(List<BakedQuad> unculledFaces, Map<Direction, List<BakedQuad>> culledFaces, TextureAtlasSprite particleIcon, RenderType renderType) {
        this.unculledFaces = unculledFaces;
        this.culledFaces = culledFaces;
        this.particleIcon = particleIcon;
        this.renderType = renderType;
    }

    /** A 0..1 cube with the sprite on every side. */
    public static SimpleBakedModel cube(TextureAtlasSprite sprite, RenderType renderType) {
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            culled.put(side, List.of(BakedQuad.boxFace(side, 0, 0, 0, 1, 1, 1, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1(), sprite)));
        }
        return new SimpleBakedModel(List.of(), culled, sprite, renderType);
    }

    /** The sprite as a flat square at z = 0.5, seen from both sides. */
    public static SimpleBakedModel flat(TextureAtlasSprite sprite, RenderType renderType) {
        List<BakedQuad> quads = new ArrayList<>();
        for (Direction side : List.of(Direction.SOUTH, Direction.NORTH)) {
            quads.add(BakedQuad.boxFace(side, 0, 0, 0.5F, 1, 1, 0.5F, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1(), sprite));
        }
        return new SimpleBakedModel(quads, new EnumMap<>(Direction.class), sprite, renderType);
    }

    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType renderType) {
        if (renderType != null && renderType != this.renderType) return List.of();
        return side == null ? unculledFaces : culledFaces.getOrDefault(side, List.of());
    }

    @Override public TextureAtlasSprite getParticleIcon() { return particleIcon; }

    @Override public List<RenderType> getRenderTypes(BlockState state, RandomSource random, ModelData data) { return List.of(renderType); }
}
