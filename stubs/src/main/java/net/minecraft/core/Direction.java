// Stand-in for Minecraft's Direction: the six block faces with their axis, unit step and
// horizontal index (2D data value: SOUTH 0, WEST 1, NORTH 2, EAST 3; yaw = index * 90).
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.Mth;
import net.minecraft.util.StringRepresentable;
import org.joml.Vector3f;

public enum Direction implements StringRepresentable {
    DOWN(-1, Axis.Y, AxisDirection.NEGATIVE, 0, -1, 0),
    UP(-1, Axis.Y, AxisDirection.POSITIVE, 0, 1, 0),
    NORTH(2, Axis.Z, AxisDirection.NEGATIVE, 0, 0, -1),
    SOUTH(0, Axis.Z, AxisDirection.POSITIVE, 0, 0, 1),
    WEST(1, Axis.X, AxisDirection.NEGATIVE, -1, 0, 0),
    EAST(3, Axis.X, AxisDirection.POSITIVE, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data2d;
    private final Axis axis;
    private final AxisDirection axisDirection;
    private final Vec3i normal;

    Direction(int data2d, Axis axis, AxisDirection axisDirection, int stepX, int stepY, int stepZ) {
        this.data2d = data2d;
        this.axis = axis;
        this.axisDirection = axisDirection;
        this.normal = new Vec3i(stepX, stepY, stepZ);
    }

    public int get3DDataValue() {
        return ordinal();
    }

    public static Direction from3DDataValue(int value) {
        return values()[Math.floorMod(value, 6)];
    }

    public static Direction from2DDataValue(int value) {
        return BY_2D[Math.floorMod(value, 4)];
    }

    /** The horizontal direction nearest to a yaw in degrees (0 = SOUTH, 90 = WEST). */
    public static Direction fromYRot(double yRot) {
        return from2DDataValue(Mth.floor(yRot / 90.0 + 0.5));
    }

    /** Yaw in degrees: SOUTH 0, WEST 90, NORTH 180, EAST 270; UP and DOWN give -90. */
    public float toYRot() {
        return data2d * 90f;
    }

    /** The direction whose normal points most along (x, y, z); NORTH for a zero vector. */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return bestDot > 0 ? best : NORTH;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** Turns a horizontal direction 90 degrees clockwise seen from above: NORTH to EAST. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** Turns a horizontal direction 90 degrees counter-clockwise seen from above: NORTH to WEST. */
    public Direction getCounterClockWise() {
        return switch (this) {
            case NORTH -> WEST;
            case WEST -> SOUTH;
            case SOUTH -> EAST;
            case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public Axis getAxis() {
        return axis;
    }

    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }

    public Vector3f step() {
        return new Vector3f(getStepX(), getStepY(), getStepZ());
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String getSerializedName() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        @Override
        public String getSerializedName() {
            return getName();
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    public enum AxisDirection {
        POSITIVE(1),
        NEGATIVE(-1);

        private final int step;

        AxisDirection(int step) {
            this.step = step;
        }
    }
}
