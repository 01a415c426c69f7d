// Stand-in for Mojang's BufferBuilder: the VertexConsumer that collects vertices; here it keeps them as a list
// (positions as given, i.e. already transformed by any matrix the caller passed) so a run can read them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** One recorded vertex; color is 0xAARRGGBB, overlay and light are packed (u | v << 16). */
    public static final class Vertex {
        public float x, y, z;
        public int color = 0xFFFFFFFF;
        public float u, v;
        public int overlay;
        public int light;
        public float normalX, normalY, normalZ;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override public String toString() {
            return String.format("(%.4f, %.4f, %.4f) color=%08X uv=(%.4f, %.4f) light=%08X overlay=%08X", x, y, z, color, u, v, light, overlay);
        }
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private boolean building = true;

    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("No vertex to set an attribute on: call addVertex first");
        return vertices.getLast();
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) throw new IllegalStateException("This BufferBuilder was already built");
        vertices.add(new Vertex(x, y, z));
        return this;
    }

    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current().color = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) {
        Vertex vertex = current();
        vertex.u = u;
        vertex.v = v;
        return this;
    }

    @Override public VertexConsumer setUv1(int u, int v) {
        current().overlay = u & 0xFFFF | v << 16;
        return this;
    }

    @Override public VertexConsumer setUv2(int u, int v) {
        current().light = u & 0xFFFF | v << 16;
        return this;
    }

    @Override public VertexConsumer setNormal(float x, float y, float z) {
        Vertex vertex = current();
        vertex.normalX = x;
        vertex.normalY = y;
        vertex.normalZ = z;
        return this;
    }

    /** The mesh of what was added, or null when nothing was; the builder takes no more vertices afterwards. */
    public MeshData build() {
        building = false;
        return vertices.isEmpty() ? null : new MeshData(format, mode, vertices);
    }
}
