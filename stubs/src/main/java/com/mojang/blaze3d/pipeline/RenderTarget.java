// Stand-in for Mojang's RenderTarget: an off-screen framebuffer. It has a size and logs what is done to it
// (clears, binds, depth copies, blits) in `operations`.
package com.mojang.blaze3d.pipeline;

import java.util.ArrayList;
import java.util.List;

public class RenderTarget {
    public final String name;
    public int width;
    public int height;
    public final List<String> operations = new ArrayList<>();

    public RenderTarget(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public void resize(int width, int height, boolean clearError) {
        this.width = width;
        this.height = height;
        operations.add("resize " + width + "x" + height);
    }

    public void clear(boolean clearError) { operations.add("clear"); }

    public void bindWrite(boolean setViewport) { operations.add("bindWrite"); }

    public void copyDepthFrom(RenderTarget other) { operations.add("copyDepthFrom " + other.name); }

    public void blitToScreen(int width, int height, boolean disableBlend) { operations.add("blitToScreen " + width + "x" + height); }

    @Override public String toString() { return name + " " + width + "x" + height; }
}
