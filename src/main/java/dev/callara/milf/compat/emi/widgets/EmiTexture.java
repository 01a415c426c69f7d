package dev.callara.milf.compat.emi.widgets;

import dev.callara.milf.MILostFavor;

import net.minecraft.resources.ResourceLocation;

/**
 * The pictures the EMI recipe views are drawn on, each a whole texture of its own.
 */
public enum EmiTexture {
    CASTING("casting", 112, 80),
    MI_UPGRADER("mi_upgrader", 151, 80),
    STONE_BASIN("stone_basin", 96, 100),
    STONE_BASIN_EMI_ARROW("stone_basin_arrow", 96, 30),
    WORLD_PLACEMENT("world_placement", 64, 64);

    public final ResourceLocation texture;
    public final int width;
    public final int height;

    EmiTexture(String name, int width, int height) {
        this.texture = MILostFavor.locate("textures/gui/emi/" + name + ".png");
        this.width = width;
        this.height = height;
    }
}
