// Stand-in for Mojang's InputConstants: the GLFW mouse-button and key-action codes the input events carry.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class InputConstants {
    public static final int MOUSE_BUTTON_LEFT = GLFW.GLFW_MOUSE_BUTTON_LEFT;
    public static final int MOUSE_BUTTON_RIGHT = GLFW.GLFW_MOUSE_BUTTON_RIGHT;
    public static final int RELEASE = GLFW.GLFW_RELEASE;
    public static final int PRESS = GLFW.GLFW_PRESS;

    private InputConstants() {}
}
