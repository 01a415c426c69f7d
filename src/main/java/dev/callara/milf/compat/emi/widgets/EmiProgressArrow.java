package dev.callara.milf.compat.emi.widgets;

import dev.callara.milf.MILostFavor;

import net.minecraft.resources.ResourceLocation;

/**
 * Progress arrows of the EMI recipe views; each texture holds the empty arrow above the full one.
 */
public enum EmiProgressArrow {
    CRUCIBLE("crucible_arrow", 22, 15);

    public final ResourceLocation texture;
    public final int width;
    public final int height;

    EmiProgressArrow(String name, int width, int height) {
        this.texture = MILostFavor.locate("textures/gui/emi/" + name + ".png");
        this.width = width;
        this.height = height;
    }
}
