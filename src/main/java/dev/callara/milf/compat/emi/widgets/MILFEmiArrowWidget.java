package dev.callara.milf.compat.emi.widgets;

import dev.emi.emi.api.widget.TextureWidget;

import net.minecraft.client.gui.GuiGraphics;

/**
 * An arrow that fills from the left over the recipe's time in ticks, then starts over.
 */
public class MILFEmiArrowWidget extends TextureWidget {
    private final EmiProgressArrow arrow;
    private final int time;

    public MILFEmiArrowWidget(EmiProgressArrow arrow, int x, int y, int time) {
        super(arrow.texture, x, y, arrow.width, arrow.height, 0, 0, arrow.width, arrow.height, arrow.width, arrow.height * 2);
        this.arrow = arrow;
        this.time = time;
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        super.render(draw, mouseX, mouseY, delta);
        // A tick is 50 ms; a time of 0 still fills, once a tick.
        long period = Math.max(time, 1) * 50L;
        int filled = (int) (arrow.width * (System.currentTimeMillis() % period) / period);
        draw.blit(arrow.texture, x, y, filled, arrow.height, 0, arrow.height, filled, arrow.height, arrow.width, arrow.height * 2);
    }
}
