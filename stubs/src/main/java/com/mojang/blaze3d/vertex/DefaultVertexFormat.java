// Stand-in for Mojang's DefaultVertexFormat: the shared vertex layouts.
package com.mojang.blaze3d.vertex;

import java.util.List;

/**
 * Element names only; Minecraft's formats also carry types, sizes.
 */
public final class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat("block", List.of("Position", "Color", "UV0", "UV2", "Normal"));
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity", List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color", List.of("Position", "UV0", "Color"));

    private DefaultVertexFormat() {}
}
