// Stand-in for Minecraft's Mth: small float/double math helpers. lerp takes (delta, start, end);
// clampedLerp takes (start, end, delta). Trigonometry is exact (java.lang.Math), not tabled.
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    public static final float PI = (float) Math.PI;

    private Mth() {
    }

    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Like lerp with the delta clamped to [0, 1]; note the argument order (start, end, delta). */
    public static float clampedLerp(float start, float end, float delta) {
        return delta < 0 ? start : delta > 1 ? end : lerp(delta, start, end);
    }

    /** A fixed, well-mixed seed for a block position (the same position always gives the same seed). */
    public static long getSeed(int x, int y, int z) {
        long h = x * 0x9E3779B97F4A7C15L + y * 0xC2B2AE3D27D4EB4FL + z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }

    public static long getSeed(Vec3i pos) {
        return getSeed(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Moves value toward limit by at most |step|, never past it. */
    public static float approach(float value, float limit, float step) {
        step = Math.abs(step);
        return value < limit ? Math.min(value + step, limit) : Math.max(value - step, limit);
    }

    /** Like approach for angles in degrees: moves along the shorter way round toward limit. */
    public static float approachDegrees(float value, float limit, float step) {
        float delta = wrapDegrees(limit - value);
        return approach(value, value + delta, step);
    }

    /** The equivalent angle in [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }
}
