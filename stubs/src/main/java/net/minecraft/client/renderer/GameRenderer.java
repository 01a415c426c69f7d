// Stand-in for Minecraft's GameRenderer: owns the main camera, which follows the client player, and builds the
// perspective projection for the window.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import org.joml.Matrix4f;

public class GameRenderer {
    public static final float NEAR_PLANE = 0.05F;
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    public float depthFar = 256;

    public GameRenderer(Minecraft minecraft) { this.minecraft = minecraft; }

    /** The camera, first placed at the client player's eyes (when there is a player) as each frame does. */
    public Camera getMainCamera() {
        if (minecraft.player != null) mainCamera.setup(minecraft.player, !minecraft.options.getCameraType().isFirstPerson(), minecraft.getTimer().getGameTimeDeltaPartialTick(true));
        return mainCamera;
    }

    /** Perspective projection for a vertical field of view in degrees and the window's aspect ratio. */
    public Matrix4f getProjectionMatrix(double fov) {
        float aspect = (float) minecraft.getWindow().getWidth() / minecraft.getWindow().getHeight();
        return new Matrix4f().perspective((float) Math.toRadians(fov), aspect, NEAR_PLANE, depthFar);
    }
}
