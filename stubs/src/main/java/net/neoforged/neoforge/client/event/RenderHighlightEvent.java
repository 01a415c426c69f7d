// Stand-in for NeoForge's RenderHighlightEvent: the outline of the looked-at block is about to be drawn;
// cancelling stops it.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderHighlightEvent extends Event implements ICancellableEvent {
    /**
     * None of these fields has a getter here, while NeoForge exposes them through getters such as
     * getTarget and getCamera.
     */
    private final HitResult target;
    private final Camera camera;
    private final DeltaTracker deltaTracker;
    private final PoseStack poseStack;
    private final MultiBufferSource multiBufferSource;

    protected RenderHighlightEvent(HitResult target, Camera camera, DeltaTracker deltaTracker, PoseStack poseStack, MultiBufferSource multiBufferSource) {
        this.target = target;
        this.camera = camera;
        this.deltaTracker = deltaTracker;
        this.poseStack = poseStack;
        this.multiBufferSource = multiBufferSource;
    }

    public static class Block extends RenderHighlightEvent {
        public Block(BlockHitResult target, Camera camera, DeltaTracker deltaTracker, PoseStack poseStack, MultiBufferSource multiBufferSource) {
            super(target, camera, deltaTracker, poseStack, multiBufferSource);
        }
    }
}
