// Stand-in for EMI's TextureWidget: a region of a texture drawn at a spot, with an optional tooltip.
package dev.emi.emi.api.widget;

import java.util.List;
import java.util.function.BiFunction;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;

public class TextureWidget extends Widget {
    public final ResourceLocation texture;
    protected final int x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight;
    private BiFunction<Integer, Integer, List<ClientTooltipComponent>> tooltip = (mouseX, mouseY) -> List.of();

    public TextureWidget(ResourceLocation texture, int x, int y, int width, int height, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.u = u;
        this.v = v;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public TextureWidget tooltip(BiFunction<Integer, Integer, List<ClientTooltipComponent>> tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    @Override public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) { return tooltip.apply(mouseX, mouseY); }

    @Override public Bounds getBounds() { return new Bounds(x, y, width, height); }

    @Override public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        draw.blit(texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
    }
}
