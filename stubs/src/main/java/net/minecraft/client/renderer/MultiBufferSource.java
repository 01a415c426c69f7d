// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type. The immediate
// BufferSource records: one BufferBuilder per render type while building, and each flushed batch in `draws`.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    static BufferSource immediate(ByteBufferBuilder buffer) { return new BufferSource(buffer); }

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        /** One flushed batch: the render type and the vertices drawn with it. */
        public record Draw(RenderType renderType, MeshData mesh) {}

        protected final ByteBufferBuilder sharedBuffer;
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final List<Draw> draws = new ArrayList<>();

        public BufferSource(ByteBufferBuilder sharedBuffer) { this.sharedBuffer = sharedBuffer; }

        @Override public VertexConsumer getBuffer(RenderType renderType) {
            return building.computeIfAbsent(renderType, type -> new BufferBuilder(sharedBuffer, type.mode(), type.format()));
        }

        /** Draws every batch still being built, in the order their render types were first asked for. */
        public void endBatch() {
            for (RenderType renderType : List.copyOf(building.keySet())) endBatch(renderType);
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder builder = building.remove(renderType);
            if (builder == null) return;
            MeshData mesh = builder.build();
            if (mesh == null) return;
            renderType.setupRenderState();
            draws.add(new Draw(renderType, mesh));
            renderType.clearRenderState();
        }

        /** Vertices given for a render type: drawn batches first, then the batch still being built. */
        public List<BufferBuilder.Vertex> vertices(RenderType renderType) {
            List<BufferBuilder.Vertex> vertices = new ArrayList<>();
            for (Draw draw : draws) if (draw.renderType() == renderType) vertices.addAll(draw.mesh().vertices());
            BufferBuilder builder = building.get(renderType);
            if (builder != null) vertices.addAll(builder.vertices);
            return vertices;
        }
    }
}
