// Stand-in for Mojang's AbstractUniform: a shader uniform handle; each set stores the value in the owning shader's uniform map.
package com.mojang.blaze3d.shaders;

import java.util.Map;
import org.joml.Matrix4f;

public class AbstractUniform {
    private final String name;
    private final Map<String, Object> values;

    public AbstractUniform(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    public void set(float value) { values.put(name, new float[] {value}); }

    public void set(float x, float y) { values.put(name, new float[] {x, y}); }

    public void set(float x, float y, float z) { values.put(name, new float[] {x, y, z}); }

    public void set(float x, float y, float z, float w) { values.put(name, new float[] {x, y, z, w}); }

    public void set(int value) { values.put(name, new int[] {value}); }

    public void set(Matrix4f matrix) { values.put(name, new Matrix4f(matrix)); }
}
