// Stand-in for Minecraft's BooleanOp: how Shapes.join combines "inside first" and "inside second".
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp FALSE = (a, b) -> false;
    BooleanOp ONLY_FIRST = (a, b) -> a && !b;
    BooleanOp ONLY_SECOND = (a, b) -> b && !a;
    BooleanOp NOT_SAME = (a, b) -> a != b;
    BooleanOp AND = (a, b) -> a && b;
    BooleanOp FIRST = (a, b) -> a;
    BooleanOp SECOND = (a, b) -> b;
    BooleanOp OR = (a, b) -> a || b;

    boolean apply(boolean first, boolean second);
}
