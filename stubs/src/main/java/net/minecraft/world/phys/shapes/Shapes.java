// Stand-in for Minecraft's Shapes: builds VoxelShapes. or keeps both box lists; join evaluates
// the BooleanOp exactly on the grid cut by all box edges (so ONLY_FIRST really subtracts).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    /** The full unit cube. */
    public static VoxelShape block() {
        return BLOCK;
    }

    /**
     * A box in block units (0 to 1 spans the block). A box with no volume gives empty(), and the
     * exact unit cube gives the block() instance itself.
     */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX >= maxX || minY >= maxY || minZ >= maxZ) {
            return EMPTY;
        }
        if (minX == 0 && minY == 0 && minZ == 0 && maxX == 1 && maxY == 1 && maxZ == 1) {
            return BLOCK;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        List<AABB> all = new ArrayList<>(first.toAabbs());
        all.addAll(second.toAabbs());
        return new VoxelShape(all);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape result = first;
        for (VoxelShape other : others) {
            result = or(result, other);
        }
        return result;
    }

    /**
     * Combines two shapes cell by cell: every box edge of either shape cuts the space into a grid,
     * and a cell is kept when op.apply(insideFirst, insideSecond) holds. Adjacent kept cells are
     * merged back into larger boxes.
     */
    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        if (op.apply(false, false)) {
            throw new IllegalArgumentException("Shapes.join: an op true outside both shapes gives an unbounded shape");
        }
        List<AABB> a = first.toAabbs();
        List<AABB> b = second.toAabbs();
        double[] xs = cuts(a, b, 0);
        double[] ys = cuts(a, b, 1);
        double[] zs = cuts(a, b, 2);
        List<AABB> kept = new ArrayList<>();
        for (int i = 0; i + 1 < xs.length; i++) {
            double cx = (xs[i] + xs[i + 1]) / 2;
            for (int j = 0; j + 1 < ys.length; j++) {
                double cy = (ys[j] + ys[j + 1]) / 2;
                int runStart = -1;
                // The last k is past the final cell, so it closes any open run along z.
                for (int k = 0; k < zs.length; k++) {
                    double cz = k + 1 < zs.length ? (zs[k] + zs[k + 1]) / 2 : 0;
                    boolean in = k + 1 < zs.length && op.apply(inside(a, cx, cy, cz), inside(b, cx, cy, cz));
                    if (in && runStart < 0) {
                        runStart = k;
                    } else if (!in && runStart >= 0) {
                        kept.add(new AABB(xs[i], ys[j], zs[runStart], xs[i + 1], ys[j + 1], zs[k]));
                        runStart = -1;
                    }
                }
            }
        }
        return new VoxelShape(merge(kept));
    }

    private static double[] cuts(List<AABB> a, List<AABB> b, int axis) {
        TreeSet<Double> set = new TreeSet<>();
        for (List<AABB> list : List.of(a, b)) {
            for (AABB box : list) {
                set.add(axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ);
                set.add(axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ);
            }
        }
        return set.stream().mapToDouble(Double::doubleValue).toArray();
    }

    private static boolean inside(List<AABB> boxes, double x, double y, double z) {
        for (AABB box : boxes) {
            if (box.contains(x, y, z)) return true;
        }
        return false;
    }

    // Repeatedly fuses two boxes that share their extent on two axes and touch on the third.
    private static List<AABB> merge(List<AABB> boxes) {
        List<AABB> list = new ArrayList<>(boxes);
        boolean changed = true;
        while (changed) {
            changed = false;
            outer:
            for (int i = 0; i < list.size(); i++) {
                for (int j = i + 1; j < list.size(); j++) {
                    AABB fused = fuse(list.get(i), list.get(j));
                    if (fused != null) {
                        list.set(i, fused);
                        list.remove(j);
                        changed = true;
                        break outer;
                    }
                }
            }
        }
        return list;
    }

    private static AABB fuse(AABB p, AABB q) {
        boolean sameX = p.minX == q.minX && p.maxX == q.maxX;
        boolean sameY = p.minY == q.minY && p.maxY == q.maxY;
        boolean sameZ = p.minZ == q.minZ && p.maxZ == q.maxZ;
        if (sameY && sameZ && (p.maxX == q.minX || q.maxX == p.minX)
                || sameX && sameZ && (p.maxY == q.minY || q.maxY == p.minY)
                || sameX && sameY && (p.maxZ == q.minZ || q.maxZ == p.minZ)) {
            return new AABB(Math.min(p.minX, q.minX), Math.min(p.minY, q.minY), Math.min(p.minZ, q.minZ),
                    Math.max(p.maxX, q.maxX), Math.max(p.maxY, q.maxY), Math.max(p.maxZ, q.maxZ));
        }
        return null;
    }
}
