// Stand-in for Minecraft's AABB: an immutable axis-aligned box (min corner inclusive, max
// exclusive for contains) with a real segment clip used for ray hit tests.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    /** The corners may be given in any order; each axis is sorted into min and max. */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    /** The unit cube of the block at pos. */
    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB move(BlockPos pos) {
        return move(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Grows every side by the given amount per axis (negative shrinks). */
    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public boolean contains(Vec3 p) {
        return contains(p.x, p.y, p.z);
    }

    /**
     * Clips the segment against block-local boxes placed at pos and returns the nearest entry as
     * a hit on pos, or null when no box is entered.
     */
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double bestT = Double.NaN;
        Direction bestFace = null;
        AABB bestBox = null;
        Direction[] face = new Direction[1];
        for (AABB box : boxes) {
            AABB moved = box.move(pos);
            double t = moved.entry(from, to, face);
            if (!Double.isNaN(t) && (Double.isNaN(bestT) || t < bestT)) {
                bestT = t;
                bestFace = face[0];
                bestBox = moved;
            }
        }
        return bestBox == null ? null : new BlockHitResult(bestBox.pointAt(from, to, bestT, bestFace), bestFace, pos, false);
    }

    // Slab test: the segment fraction in [0, 1] at which it enters the box, with the entered face
    // in face[0]; NaN if it misses, starts inside, or has zero length.
    private double entry(Vec3 from, Vec3 to, Direction[] face) {
        double[] o = {from.x, from.y, from.z};
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ};
        double[] hi = {maxX, maxY, maxZ};
        Direction[] negFace = {Direction.WEST, Direction.DOWN, Direction.NORTH};
        Direction[] posFace = {Direction.EAST, Direction.UP, Direction.SOUTH};
        double tEnter = Double.NEGATIVE_INFINITY;
        double tExit = Double.POSITIVE_INFINITY;
        Direction enterFace = null;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (o[i] < lo[i] || o[i] > hi[i]) return Double.NaN;
                continue;
            }
            double t1 = (lo[i] - o[i]) / d[i];
            double t2 = (hi[i] - o[i]) / d[i];
            double near = Math.min(t1, t2);
            if (near > tEnter) {
                tEnter = near;
                // Moving toward +axis enters through the min side, whose face points to -axis.
                enterFace = d[i] > 0 ? negFace[i] : posFace[i];
            }
            tExit = Math.min(tExit, Math.max(t1, t2));
        }
        if (enterFace == null || tEnter > tExit || tEnter < 0 || tEnter > 1) return Double.NaN;
        face[0] = enterFace;
        return tEnter;
    }

    // The point at fraction t, with the coordinate of the entered face set exactly to its plane.
    private Vec3 pointAt(Vec3 from, Vec3 to, double t, Direction face) {
        double x = from.x + (to.x - from.x) * t;
        double y = from.y + (to.y - from.y) * t;
        double z = from.z + (to.z - from.z) * t;
        switch (face) {
            case WEST -> x = minX;
            case EAST -> x = maxX;
            case DOWN -> y = minY;
            case UP -> y = maxY;
            case NORTH -> z = minZ;
            case SOUTH -> z = maxZ;
        }
        return new Vec3(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AABB b
                && Double.compare(minX, b.minX) == 0 && Double.compare(minY, b.minY) == 0
                && Double.compare(minZ, b.minZ) == 0 && Double.compare(maxX, b.maxX) == 0
                && Double.compare(maxY, b.maxY) == 0 && Double.compare(maxZ, b.maxZ) == 0);
    }

    @Override
    public int hashCode() {
        int h = Double.hashCode(minX);
        h = 31 * h + Double.hashCode(minY);
        h = 31 * h + Double.hashCode(minZ);
        h = 31 * h + Double.hashCode(maxX);
        h = 31 * h + Double.hashCode(maxY);
        return 31 * h + Double.hashCode(maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
