// Stand-in for EMI's TankWidget: a slot sized to a tank, showing a fluid ingredient against a capacity.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

public class TankWidget extends SlotWidget {
    private final int width, height;
    public final long capacity;

    public TankWidget(EmiIngredient stack, int x, int y, int width, int height, long capacity) {
        super(stack, x, y);
        this.width = width;
        this.height = height;
        this.capacity = capacity;
    }

    @Override public Bounds getBounds() { return new Bounds(x, y, width, height); }
}
