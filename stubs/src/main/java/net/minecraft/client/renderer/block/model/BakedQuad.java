// Stand-in for Minecraft's BakedQuad: one finished face of a model, four corners with texture coordinates.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    // Corners of an axis-aligned box's face on each side (down, up, north, south, west, east), as (x, y, z) picks of min (0) or max (1).
    private static final int[][][] CORNERS = {
            {{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}},
            {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}},
            {{1, 0, 0}, {0, 0, 0}, {0, 1, 0}, {1, 1, 0}},
            {{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}},
            {{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}},
            {{1, 0, 1}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}}};

    private final float[] positions;
    private final float[] uvs;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;

    /** positions: x, y, z of the four corners; uvs: u, v of the four corners. */
    public BakedQuad(float[] positions, float[] uvs, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.positions = positions;
        this.uvs = uvs;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    /** The face of the box (min, max) on a side, textured u0..u1, v0..v1. */
    public static BakedQuad boxFace(Direction side, float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float u0, float u1, float v0, float v1, TextureAtlasSprite sprite) {
        int[][] corners = CORNERS[switch (side) {
            case DOWN -> 0;
            case UP -> 1;
            case NORTH -> 2;
            case SOUTH -> 3;
            case WEST -> 4;
            case EAST -> 5;
        }];
        float[] positions = new float[12];
        for (int i = 0; i < 4; i++) {
            positions[i * 3] = corners[i][0] == 0 ? minX : maxX;
            positions[i * 3 + 1] = corners[i][1] == 0 ? minY : maxY;
            positions[i * 3 + 2] = corners[i][2] == 0 ? minZ : maxZ;
        }
        return new BakedQuad(positions, new float[] {u0, v1, u1, v1, u1, v0, u0, v0}, -1, side, sprite, true);
    }

    public float x(int corner) { return positions[corner * 3]; }

    public float y(int corner) { return positions[corner * 3 + 1]; }

    public float z(int corner) { return positions[corner * 3 + 2]; }

    public float u(int corner) { return uvs[corner * 2]; }

    public float v(int corner) { return uvs[corner * 2 + 1]; }

    public Direction getDirection() { return direction; }
}
