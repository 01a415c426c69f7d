package dev.callara.milf.compat.emi.widgets;

import dev.callara.milf.MILostFavor;

import net.minecraft.resources.ResourceLocation;

/**
 * Slot backgrounds of the EMI recipe views, each an 18 by 18 texture stretched over the slot.
 */
public enum EmiSlot {
    CRUCIBLE("crucible_slot"),
    STONE("stone_slot"),
    GENERIC("generic_slot");

    public final ResourceLocation texture;

    EmiSlot(String name) {
        this.texture = MILostFavor.locate("textures/gui/emi/" + name + ".png");
    }
}
