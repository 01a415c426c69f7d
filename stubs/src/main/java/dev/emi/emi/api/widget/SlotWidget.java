// Stand-in for EMI's SlotWidget: an 18x18 slot showing an ingredient over EMI's slot background.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class SlotWidget extends Widget {
    private static final ResourceLocation BACKGROUND = ResourceLocation.fromNamespaceAndPath("emi", "textures/gui/widgets.png");
    protected EmiIngredient stack;
    protected final int x, y;
    protected boolean drawBack = true;
    private EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public EmiIngredient getStack() { return stack; }

    /** The recipe a click on this slot resolves to, if any. */
    public EmiRecipe getRecipe() { return recipe; }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    public SlotWidget drawBack(boolean drawBack) {
        this.drawBack = drawBack;
        return this;
    }

    @Override public Bounds getBounds() { return new Bounds(x, y, 18, 18); }

    @Override public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        if (drawBack) drawBackground(draw, mouseX, mouseY, delta);
        // Only the first stack's item is drawn, at (x + 1, y + 1); EMI draws the whole ingredient,
        // cycling a list and showing fluids, which draw nothing here.
        draw.renderFakeItem(stack.getEmiStacks().getFirst().getItemStack(), x + 1, y + 1);
    }

    public void drawBackground(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        Bounds bounds = getBounds();
        draw.blit(BACKGROUND, bounds.x(), bounds.y(), bounds.width(), bounds.height(), 0, 0, 18, 18, 256, 256);
    }
}
