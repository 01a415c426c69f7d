// Stand-in for Minecraft's BooleanOp: how Shapes.join combines "inside first" and "inside second".
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp ONLY_FIRST = (a, b) -> a && !b;

    boolean apply(boolean first, boolean second);
}
