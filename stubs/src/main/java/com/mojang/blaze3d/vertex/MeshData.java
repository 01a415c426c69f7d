// Stand-in for Mojang's MeshData: the finished vertices of one BufferBuilder, ready to draw or upload.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class MeshData implements AutoCloseable {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final List<BufferBuilder.Vertex> vertices;
    private boolean closed;

    public MeshData(VertexFormat format, VertexFormat.Mode mode, List<BufferBuilder.Vertex> vertices) {
        this.format = format;
        this.mode = mode;
        this.vertices = List.copyOf(vertices);
    }

    public VertexFormat format() { return format; }

    public List<BufferBuilder.Vertex> vertices() { return vertices; }

    @Override public void close() { closed = true; }
}
