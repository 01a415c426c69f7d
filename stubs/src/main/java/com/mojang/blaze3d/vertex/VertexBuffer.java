// Stand-in for Mojang's VertexBuffer: a mesh uploaded for repeated drawing. It keeps the uploaded vertices and
// records each draw (matrices, shader and vertices) in `draws`, shared by all buffers, so a run can see what was drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.ShaderInstance;
import org.joml.Matrix4f;

public class VertexBuffer implements AutoCloseable {
    public record Draw(Matrix4f modelView, Matrix4f projection, ShaderInstance shader, List<BufferBuilder.Vertex> vertices) {}

    private static VertexBuffer bound;
    private final Usage usage;
    private VertexFormat format;
    private List<BufferBuilder.Vertex> vertices = List.of();
    private boolean closed;
    public static final List<Draw> draws = new ArrayList<>();

    public VertexBuffer(Usage usage) { this.usage = usage; }

    public void bind() { bound = this; }

    public static void unbind() { bound = null; }

    public void upload(MeshData mesh) {
        if (closed) throw new IllegalStateException("VertexBuffer is closed");
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        format = mesh.format();
        vertices = mesh.vertices();
        mesh.close();
    }

    /** The vertex format of the uploaded mesh, null before an upload. */
    public VertexFormat getFormat() { return format; }

    public void drawWithShader(Matrix4f modelView, Matrix4f projection, ShaderInstance shader) {
        if (closed) throw new IllegalStateException("VertexBuffer is closed");
        if (bound != this) throw new IllegalStateException("VertexBuffer is not bound");
        draws.add(new Draw(new Matrix4f(modelView), new Matrix4f(projection), shader, vertices));
    }

    @Override public void close() {
        closed = true;
        if (bound == this) bound = null;
    }

    public enum Usage { STATIC, DYNAMIC }
}
