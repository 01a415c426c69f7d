/*
 * Draws a highlight over a chosen set of blocks and replaces the vanilla block selection box while
 * a target is set. Callers pass positions, a color and a source id. A changed target is baked once
 * into a static vertex buffer of the blocks' model quads, tinted with that color. Each frame,
 * after translucent blocks, the mesh is drawn into an offscreen target next to a copy of the world
 * depth. After the level, a post-processing chain turns it into an output image that is
 * alpha-blended over the main framebuffer.
 */
package dev.callara.milf.client.highlight;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.data.Color;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.joml.Matrix4f;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class HighlightRenderer {
    /**
     * Used for the mesh draw here and by HighlightRenderType. It is never assigned in this class,
     * so it must be set before a target is drawn.
     */
    public static ShaderInstance highlightShader;

    /**
     * Temporary targets owned by the post chain and looked up by name. Resizing the chain replaces
     * them, so they are current only after ensureInitialized has run.
     */
    private static RenderTarget highlightInput;
    private static RenderTarget highlightOutput;
    private static RenderTarget minecraftDepthInput;

    private static PostChain highlightPostChain;
    /**
     * Window size the chain was last sized for. The value -1 means no real size matches before the
     * first initialization.
     */
    private static int lastWidth = -1;
    private static int lastHeight = -1;

    /**
     * highlightTarget is the current target, or null when nothing is highlighted.
     * lastHighlightTarget is the target the vertex buffer was built from; it is compared by value
     * so that repeated identical requests skip the rebuild.
     */
    private static HighlightTarget highlightTarget = null;
    private static HighlightTarget lastHighlightTarget = null;
    private static VertexBuffer highlightVertexBuffer = null;

    /**
     * Ids that callers pass as sourceId, so that clearTargetBlock from one source leaves another
     * source's highlight alone.
     */
    public enum Sources {
        MI_UPGRADER(0),
        MI_REPLACER(1),
        DATA_MAP(2);
        public final int id;
        Sources(int id) {
            this.id = id;
        }
    }


    /**
     * Creates the post chain on first use and resizes it when the window size changes. After
     * either step the temp targets are fetched again, because resizing reallocates them.
     * OutlineSize is also reset from the GUI scale, so a GUI scale of 2 sets the uniform to 2.0.
     */
    private static void ensureInitialized(Minecraft minecraft) {
        Window window = minecraft.getWindow();

        int width = window.getWidth();
        int height = window.getHeight();

        if (highlightPostChain == null) {
            try {
                ResourceLocation shaderLocation = MILostFavor.locate("shaders/post/highlight.json");
                highlightPostChain = new PostChain(minecraft.getTextureManager(), minecraft.getResourceManager(),
                        minecraft.getMainRenderTarget(), shaderLocation);
                highlightPostChain.resize(width, height);
                highlightInput = highlightPostChain.getTempTarget("milf:highlight_input");
                highlightOutput = highlightPostChain.getTempTarget("milf:highlight_output");
                minecraftDepthInput = highlightPostChain.getTempTarget("milf:minecraft_depth");
                highlightPostChain.setUniform("OutlineSize", (float) minecraft.getWindow().getGuiScale());
            } catch (IOException ioexception) {
                // Shader loading failures are rethrown unchecked, so a missing or broken
                // highlight.json propagates out of the render event.
                throw new RuntimeException(ioexception);
            }
        }
        else if (width != lastWidth || height != lastHeight) {
            highlightPostChain.resize(width, height);
            highlightInput = highlightPostChain.getTempTarget("milf:highlight_input");
            highlightOutput = highlightPostChain.getTempTarget("milf:highlight_output");
            minecraftDepthInput = highlightPostChain.getTempTarget("milf:minecraft_depth");
            highlightPostChain.setUniform("OutlineSize", (float) minecraft.getWindow().getGuiScale());
        }

        lastWidth = width;
        lastHeight = height;
    }


    /**
     * Releases the chain and nulls every reference into it, so the next ensureInitialized rebuilds
     * everything from scratch.
     */
    private static void closeChain() {
        if (highlightPostChain != null) {
            highlightPostChain.close();
            highlightPostChain = null;
            highlightInput = null;
            highlightOutput = null;
            minecraftDepthInput = null;
        }
    }

    /**
     * Drops the chain, the target and its mesh. Clearing lastHighlightTarget as well means that
     * setting the same target again after a reload rebuilds the mesh instead of being skipped as
     * unchanged.
     */
    public static void onReload() {
        closeChain();
        highlightTarget = null;
        lastHighlightTarget = null;
        if (highlightVertexBuffer != null) {
            highlightVertexBuffer.close();
            highlightVertexBuffer = null;
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // First pass: draws the baked mesh into highlightInput, positioned relative to the camera.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            if (highlightTarget == null) return;
            var minecraft = Minecraft.getInstance();
            ClientLevel level = minecraft.level;
            if (level == null || minecraft.player == null) return;

            ensureInitialized(minecraft);

            if (highlightTarget == null || highlightVertexBuffer == null) return;

            // highlightInput is cleared first, so a frame that draws nothing leaves the second
            // pass no earlier frame's mesh to composite.
            highlightInput.clear(Minecraft.ON_OSX);
            minecraft.getMainRenderTarget().bindWrite(false);

            // Nothing is drawn in this pass unless the crosshair is on a block; an entity hit, a
            // miss or no hit result returns early.
            HitResult hitResult = minecraft.hitResult;
            if (hitResult instanceof BlockHitResult blockHitResult) {
                if (blockHitResult.getType() == HitResult.Type.MISS) return;
            } else {
                return;
            }

            Camera camera = minecraft.gameRenderer.getMainCamera();
            Matrix4f modelViewMatrix = new Matrix4f();
            Matrix4f modelViewMatrixEvent = event.getModelViewMatrix();
            BlockPos anchorPos = highlightTarget.anchorPos;
            // Writes the translation by anchor minus camera into a separate matrix and leaves the
            // event's matrix untouched. Mesh vertices are stored relative to the anchor, so anchor
            // (100, 64, -20) with the camera at (98.5, 65, -20) gives an offset of (1.5, -1, 0).
            modelViewMatrixEvent.translate(
                    (float) (anchorPos.getX() - camera.getPosition().x),
                    (float) (anchorPos.getY() - camera.getPosition().y),
                    (float) (anchorPos.getZ() - camera.getPosition().z),
                    modelViewMatrix);

            // The scene depth is copied into the chain's depth input, so the post chain receives
            // the current depth and only this frame's mesh.
            minecraftDepthInput.clear(Minecraft.ON_OSX);
            minecraftDepthInput.copyDepthFrom(minecraft.getMainRenderTarget());
            minecraft.getMainRenderTarget().bindWrite(false);
            // The mesh is drawn into highlightInput, not into the main framebuffer.
            highlightInput.bindWrite(false);

            RenderSystem.enableDepthTest();
            // Texture coordinates come from the block models' quads, so the block atlas must be
            // bound at unit 0.
            RenderSystem.setShaderTexture(0, InventoryMenu.BLOCK_ATLAS);

            // A buffer whose mesh came back null was never uploaded, so it has no format and the
            // draw is skipped.
            if (highlightVertexBuffer.getFormat() != null) {
                highlightVertexBuffer.bind();
                highlightVertexBuffer.drawWithShader(modelViewMatrix, event.getProjectionMatrix(), highlightShader);
                VertexBuffer.unbind();
            }
            // Rebinds the main target so that later world rendering draws into it again.
            minecraft.getMainRenderTarget().bindWrite(false);
        }
        else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_LEVEL) {
            // Second pass: runs the post chain on what the first pass drew and composites the
            // result.
            if (highlightTarget == null) return;
            var minecraft = Minecraft.getInstance();
            ClientLevel level = minecraft.level;
            if (level == null || minecraft.player == null) return;

            ensureInitialized(minecraft);

            float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
            render(minecraft, partialTick);
        }

    }
    /**
     * Replaces the vertex buffer with one baked from the new target. The ByteBufferBuilder is
     * staging memory with a 4 MiB (4194304 byte) initial size, and the finally block closes it
     * whether or not building succeeds. The VertexBuffer is stored even when the mesh is null, so
     * an empty target still leaves a non-null buffer with no format.
     */
    private static void handleNewTarget(HighlightTarget highlightTarget) {
        if (highlightVertexBuffer != null) {
            highlightVertexBuffer.close();
            highlightVertexBuffer = null;
        }

        ByteBufferBuilder byteBufferBuilder = new ByteBufferBuilder(4 * 1024 * 1024);
        try {
            VertexBuffer vertexBuffer = new VertexBuffer(VertexBuffer.Usage.STATIC);
            Color color = Color.fromRgb(highlightTarget.color);
            MeshData meshData = getTargetMesh(highlightTarget, byteBufferBuilder, color);
            if (meshData != null) {
                vertexBuffer.bind();
                vertexBuffer.upload(meshData);
                VertexBuffer.unbind();
            }
            highlightVertexBuffer = vertexBuffer;
        }
        finally {
            byteBufferBuilder.close();
        }
    }

    /**
     * Returns null for an empty target or when no level is loaded. Vertices use the
     * POSITION_TEX_COLOR format and are translated by minus the anchor. Anchor (100, 64, -20) and
     * block (101, 64, -19) therefore give a block origin of (1, 0, 1), which keeps coordinates
     * small.
     */
    private static MeshData getTargetMesh(HighlightTarget highlightTarget, ByteBufferBuilder byteBufferBuilder, Color color) {
        if (highlightTarget.isEmpty()) return null;

        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return null;
        ModelManager modelManager = Minecraft.getInstance().getModelManager();
        RandomSource randomSource = RandomSource.create();

        BufferBuilder bufferBuilder = new BufferBuilder(byteBufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        PoseStack tempPoseStack = new PoseStack();
        tempPoseStack.translate(-highlightTarget.anchorPos.getX(), -highlightTarget.anchorPos.getY(), -highlightTarget.anchorPos.getZ());

        for (BlockPos blockPos: highlightTarget.toRender) {
            // Block states are read at bake time, so later changes to these blocks don't show
            // until a different target triggers a rebuild.
            BlockState blockState = level.getBlockState(blockPos);
            addQuadsToBuffer(blockPos, blockState, level, randomSource, modelManager, tempPoseStack, bufferBuilder, color);
        }

        // build may return null when no quads were added, for example when every position holds
        // air.
        return bufferBuilder.build();
    }

    /**
     * Gathers every quad of the block's model for each render type the model reports, over all six
     * faces plus the null face, with no face culling. The random source is reseeded with the
     * state's positional seed before each getQuads call, so models with random variants see the
     * same random sequence for this position on every call.
     */
    private static void addQuadsToBuffer(BlockPos blockPos, BlockState blockState, ClientLevel level, RandomSource randomSource, ModelManager modelManager, PoseStack tempPose, BufferBuilder bufferBuilder, Color color) {
        BakedModel model = modelManager.getBlockModelShaper().getBlockModel(blockState);
        ModelData modelData = model.getModelData(level, blockPos, blockState, level.getModelData(blockPos));
        long seed = blockState.getSeed(blockPos);
        randomSource.setSeed(seed);

        ArrayList<BakedQuad> allQuads = new ArrayList<>();
        for (RenderType renderType : model.getRenderTypes(blockState, randomSource, modelData)) {
            for (Direction direction : Direction.values()) {
                randomSource.setSeed(seed);
                allQuads.addAll(model.getQuads(blockState, direction, randomSource, modelData, renderType));
            }
            randomSource.setSeed(seed);
            allQuads.addAll(model.getQuads(blockState, null, randomSource, modelData, renderType));
        }

        putQuadsData(tempPose, blockPos, allQuads, bufferBuilder, color);
    }

    /**
     * Push and pop scope the per-block translation so that it doesn't accumulate across blocks.
     * Every vertex gets full brightness factors, the target's color and alpha, a fixed lightmap
     * value and no overlay.
     */
    private static void putQuadsData(PoseStack tempPose, BlockPos blockPos, ArrayList<BakedQuad> allQuads, BufferBuilder bufferBuilder, Color color) {
        tempPose.pushPose();
        tempPose.translate(blockPos.getX(), blockPos.getY(), blockPos.getZ());
        PoseStack.Pose pose = tempPose.last();
        for (BakedQuad bakedQuad: allQuads)
            bufferBuilder.putBulkData(pose, bakedQuad, new float[]{1.0f, 1.0f, 1.0f, 1.0f},
                    color.rFloat(), color.gFloat(), color.bFloat(), color.aFloat(), new int[]{1,1,1,1},
                    OverlayTexture.NO_OVERLAY, false);
        tempPose.popPose();
    }

    /**
     * Cancels the vanilla block outline whenever any target is set, even in frames where the
     * highlight pass drew nothing.
     */
    @SubscribeEvent
    public static void onRenderBlockHighlight(RenderHighlightEvent.Block event) {
        if (highlightTarget != null) {
            event.setCanceled(true);
        }
    }

    /**
     * Runs the post chain, then draws highlightOutput over the main target. Color uses standard
     * alpha blending, while the alpha factors ZERO and ONE keep the framebuffer's existing alpha.
     * The chain and output target are used directly, so ensureInitialized must have run first.
     */
    public static void render(Minecraft minecraft, float partialTicks) {
        // Resets any leftover shader tint so that it doesn't affect the post passes.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        highlightPostChain.process(partialTicks);

        minecraft.getMainRenderTarget().bindWrite(false);

        RenderSystem.enableBlend();
        RenderSystem.blendFuncSeparate(
                GlStateManager.SourceFactor.SRC_ALPHA,
                GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ZERO,
                GlStateManager.DestFactor.ONE
        );

        highlightOutput.blitToScreen(minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight(), false);
        RenderSystem.disableBlend();
        // Restores the default blend state for the rendering that follows.
        RenderSystem.defaultBlendFunc();

        minecraft.getMainRenderTarget().bindWrite(false);
    }

    /**
     * The array is stored as given and its first element becomes the anchor, so it must hold at
     * least one position.
     */
    public static void setTargetBlocks(BlockPos[] pos, int color, int sourceId) {
        updateHighlightTarget(new HighlightTarget(pos, color, sourceId));
    }

    public static void setTargetBlock(BlockPos pos, int color, int sourceId) {
        updateHighlightTarget(new HighlightTarget(pos, color, sourceId));
    }

    /**
     * The current target is always replaced, but the mesh is rebuilt only when the new target
     * differs by value from the last one built. Equality ignores the anchor, which is always the
     * first position anyway.
     */
    private static void updateHighlightTarget(HighlightTarget newTarget) {
        highlightTarget = newTarget;
        if (!Objects.equals(lastHighlightTarget, highlightTarget)) {
            lastHighlightTarget = highlightTarget;
            handleNewTarget(highlightTarget);
        }
    }

    /**
     * Only the source that set the current target can clear it; a mismatched id does nothing.
     */
    public static void clearTargetBlock(int sourceId) {
        if (highlightTarget != null && highlightTarget.sourceId == sourceId) {
            highlightTarget = null;
            lastHighlightTarget = null;
            if (highlightVertexBuffer != null) {
                highlightVertexBuffer.close();
                highlightVertexBuffer = null;
            }
        }
    }

    /**
     * Holds the positions to draw, the RGB color and the source id. anchorPos is the origin the
     * mesh is baked relative to.
     */
    public static class HighlightTarget {
        final int color;
        final int sourceId;
        final BlockPos[] toRender;
        final BlockPos anchorPos;

        public HighlightTarget(BlockPos pos, int color, int sourceId) {
            this.color = color;
            this.sourceId = sourceId;
            this.toRender = new BlockPos[]{pos};
            this.anchorPos = pos;
        }
        public HighlightTarget(BlockPos[] pos, int color, int sourceId) {
            this.color = color;
            this.sourceId = sourceId;
            this.toRender = pos;
            this.anchorPos = pos[0];
        }

        public boolean isEmpty() {
            return toRender.length == 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            HighlightTarget that = (HighlightTarget) obj;
            // Positions are compared element by element. Two separately built arrays with the same
            // positions in the same order are equal; the same positions in a different order are
            // not.
            return color == that.color && sourceId == that.sourceId && Arrays.equals(toRender, that.toRender);
        }

        @Override
        public int hashCode() {
            // Combines the same fields that equals compares, which keeps the two consistent.
            int result = Objects.hash(color, sourceId);
            result = 31 * result + Arrays.hashCode(toRender);
            return result;
        }
    }
}
