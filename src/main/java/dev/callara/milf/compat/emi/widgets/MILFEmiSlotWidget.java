package dev.callara.milf.compat.emi.widgets;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;

import java.util.ArrayList;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A slot drawn on one of the mod's slot backgrounds, optionally larger than 18 by 18.
 */
public class MILFEmiSlotWidget extends SlotWidget {
    private final EmiSlot slot;
    private int width = 18;
    private int height = 18;

    public MILFEmiSlotWidget(EmiIngredient stack, int x, int y, EmiSlot slot) {
        super(stack, x, y);
        this.slot = slot;
    }

    public MILFEmiSlotWidget customSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Shows each stack in turn with every multiple of its amount from min to max, as a mold with
     * several slots yields one result per filled slot.
     */
    public MILFEmiSlotWidget cycleAmount(int min, int max) {
        var stacks = new ArrayList<EmiStack>();
        for (EmiStack emiStack : stack.getEmiStacks()) {
            for (int times = min; times <= max; times++) {
                stacks.add(emiStack.copy().setAmount(emiStack.getAmount() * times));
            }
        }
        stack = EmiIngredient.of(stacks);
        return this;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, width, height);
    }

    @Override
    public void drawBackground(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        draw.blit(slot.texture, x, y, width, height, 0, 0, 18, 18, 18, 18);
    }
}
