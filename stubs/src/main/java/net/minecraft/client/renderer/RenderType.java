// Stand-in for Minecraft's RenderType: how a batch of vertices is drawn (format, primitive mode, render state).
// The named types are shared instances (texture-bound ones cached per texture), so a buffer source can key on them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    /**
     * Every type here uses this one size, whereas the game gives the block layers far larger
     * buffers than the entity types.
     */
    private static final int BUFFER_SIZE = 1536;
    /**
     * Setup and clear do nothing here, whereas the game's block layers bind a shader, the block
     * atlas and the lightmap.
     */
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, BUFFER_SIZE, true, false, () -> {}, () -> {});
    private static final RenderType CUTOUT = new RenderType("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, BUFFER_SIZE, true, false, () -> {}, () -> {});
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, BUFFER_SIZE, true, true, RenderSystem::enableBlend, RenderSystem::disableBlend);
    private static final Map<ResourceLocation, RenderType> ENTITY_SOLID = new HashMap<>();
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public static RenderType solid() { return SOLID; }

    public static RenderType cutout() { return CUTOUT; }

    public static RenderType translucent() { return TRANSLUCENT; }

    public static RenderType entitySolid(ResourceLocation texture) {
        return ENTITY_SOLID.computeIfAbsent(texture, t -> new RenderType("entity_solid[" + t + "]", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, BUFFER_SIZE, true, false,
                () -> RenderSystem.setShaderTexture(0, t), () -> {}));
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> new RenderType("entity_translucent[" + t + "]", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, BUFFER_SIZE, true, true,
                () -> {
                    RenderSystem.setShaderTexture(0, t);
                    RenderSystem.enableBlend();
                }, RenderSystem::disableBlend));
    }

    public VertexFormat format() { return format; }

    public VertexFormat.Mode mode() { return mode; }

    public int bufferSize() { return bufferSize; }

    public boolean affectsCrumbling() { return affectsCrumbling; }

    public boolean sortOnUpload() { return sortOnUpload; }
}
