// Stand-in for EMI's WidgetHolder: records the widgets a recipe lays out; `screen` is what they drew when shown.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class WidgetHolder {
    public final List<Widget> widgets = new ArrayList<>();
    public final GuiGraphics screen = new GuiGraphics(Minecraft.getInstance(), Minecraft.getInstance().renderBuffers().bufferSource());

    public <T extends Widget> T add(T widget) {
        widgets.add(widget);
        return widget;
    }

    public TankWidget addTank(EmiIngredient stack, int x, int y, int width, int height, long capacity) {
        return add(new TankWidget(stack, x, y, width, height, capacity));
    }
}
