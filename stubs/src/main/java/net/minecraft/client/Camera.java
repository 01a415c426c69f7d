// Stand-in for Minecraft's Camera: where the view is and which way it looks, taken from an entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Entity entity;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean detached;
    private final Quaternionf rotation = new Quaternionf();

    /** Puts the camera at the entity's eyes, looking where it looks. */
    public void setup(Entity entity, boolean detached, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        this.position = entity.getEyePosition();
        setRotation(entity.getYRot(), entity.getXRot());
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
        // Turns the view axis (-Z) to the look direction: yaw 0 faces +Z, yaw grows toward -X, positive pitch looks down.
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yRot), -(float) Math.toRadians(xRot), 0);
    }

    public Vec3 getPosition() { return position; }

    public Quaternionf rotation() { return rotation; }
}
