// Stand-in for Mojang's AbstractUniform: a shader uniform handle; each set stores the value in the owning shader's uniform map.
package com.mojang.blaze3d.shaders;

import java.util.Map;

public class AbstractUniform {
    private final String name;
    private final Map<String, Object> values;

    public AbstractUniform(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    public void set(float value) { values.put(name, new float[] {value}); }
}
