/*
 * Immutable RGBA color: the factories unpack a packed int into four int channels, and the float
 * getters scale each channel to the 0–1 range.
 */
package dev.callara.milf.data;

public record Color(int r, int g, int b, int a) {
    public static Color fromRgb(int color) {
        return new Color(
                color >>> 16 & 255,
                color >>> 8 & 255,
                color & 255,
                255
        );
    }

    /**
     * Alpha is the top byte; >>> 24 shifts in zeros, so no mask is needed, e.g. 0x80FF0000 gives
     * a=128, r=255, g=0, b=0.
     */
    public static Color fromARgb(int color) {
        return new Color(
                color >>> 16 & 255,
                color >>> 8 & 255,
                color & 255,
                color >>> 24
        );
    }

    public float rFloat() { return this.r / 255f; }
    public  float gFloat() { return this.g / 255f; }
    public float bFloat() { return this.b / 255f; }
    public float aFloat() { return this.a / 255f; }
}
