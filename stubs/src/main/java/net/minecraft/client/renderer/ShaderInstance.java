// Stand-in for Minecraft's ShaderInstance: a core shader program loaded from assets/<ns>/shaders/core/<path>.json.
// Loading fails with an IOException, as in the game, when that JSON is missing; uniforms set on it are recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat vertexFormat;
    /** Uniform name to the last value set (float[], int[] or Matrix4f). */
    public final Map<String, Object> uniforms = new LinkedHashMap<>();
    private boolean closed;

    public ShaderInstance(Minecraft.ResourceManager resources, ResourceLocation id, VertexFormat vertexFormat) throws IOException {
        ResourceLocation file = id.withPath("shaders/core/" + id.getPath() + ".json");
        if (resources.getResource(file).isEmpty()) throw new FileNotFoundException("Shader " + id + ": missing " + file);
        this.name = id.toString();
        this.vertexFormat = vertexFormat;
    }

    public String getName() { return name; }

    public AbstractUniform safeGetUniform(String uniform) { return new AbstractUniform(uniform, uniforms); }

    @Override public void close() { closed = true; }
}
