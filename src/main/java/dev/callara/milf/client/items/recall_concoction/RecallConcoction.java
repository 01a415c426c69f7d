/*
 * Applies a full-screen post-processing effect while the player uses a recall concoction held in
 * either hand. Each client tick moves a counter one step toward 80 while the item is in use, and
 * down by 4 otherwise. The post chain is loaded on demand while the item is in use and is closed
 * only once the counter has fallen back to zero. Each rendered frame blends the previous and
 * current counter values and passes the result to the chain as its Intensity uniform. The chain is
 * created only from the tick handler, so the frame handler draws nothing until a use begins.
 */
package dev.callara.milf.client.items.recall_concoction;

import com.mojang.blaze3d.platform.Window;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFItems;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class RecallConcoction {
    private static final ResourceLocation SHADER = MILostFavor.locate("shaders/post/recall_concoction.json");

    /**
     * Effect strength in ticks, from 0 to MAX_USE_TICKS; the previous field holds its value from
     * the last tick so frames can blend between the two.
     */
    private static int shaderProgressTicks;
    private static int shaderProgressPrevTicks;
    /**
     * 80 ticks is four seconds at Minecraft's 20 ticks per second, so that is how long the effect
     * takes to reach full strength.
     */
    private static final int MAX_USE_TICKS = 80;

    /**
     * Null whenever no effect is active; the width and height start at -1 so the first comparison
     * always differs.
     */
    private static PostChain postChain;
    private static int lastWidth = -1, lastHeight = -1;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        var player = Minecraft.getInstance().player;

        // Taken before any change so the frame handler can blend from this value toward the new
        // one.
        shaderProgressPrevTicks = shaderProgressTicks;
        if (player != null && (player.getMainHandItem().is(MILFItems.RECALL_CONCOCTION) || player.getOffhandItem().is(MILFItems.RECALL_CONCOCTION))) {
            if (player.isUsingItem()) {
                if (shaderProgressTicks < MAX_USE_TICKS) {
                    shaderProgressTicks++;
                }

                // Called on every tick of use, not just the first, so that window size changes get
                // picked up.
                getOrLoadChain(Minecraft.getInstance());
            } else {
                if (shaderProgressTicks > 0) {
                    // The effect fades four times faster than it builds: from 80 it reaches 0 in
                    // 20 ticks, and a value of 2 goes to -2 and is clamped to 0.
                    shaderProgressTicks -= 4;
                    if (shaderProgressTicks <= 0) {
                        shaderProgressTicks = 0;
                    }
                } else {
                    // The chain is closed only after the fade has finished, and the next use loads
                    // it again.
                    closeChain();
                }
            }
        } else {
            // Same fade when the item is not held or there is no player.
            if (shaderProgressTicks > 0) {
                shaderProgressTicks -= 4;
                if (shaderProgressTicks <= 0) {
                    shaderProgressTicks = 0;
                }
            } else {
                closeChain();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Post event) {
        if (postChain != null) {
            var player = Minecraft.getInstance().player;

            if (player != null) {
                float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
                float prevProgress = (float) shaderProgressPrevTicks / MAX_USE_TICKS;
                float progress = (float) shaderProgressTicks / MAX_USE_TICKS;

                // Example: previous 40, current 41, partial tick 0.5 gives 40.5/80, about 0.506.
                progress = Mth.lerp(partialTick, prevProgress, progress);

                postChain.setUniform("Intensity", progress);
                postChain.process(partialTick);
            }
        }
    }

    private static PostChain getOrLoadChain(Minecraft mc) {
        Window window = mc.getWindow();
        int width = window.getWidth();
        int height = window.getHeight();

        if (postChain == null) {
            try {
                postChain = new PostChain(mc.getTextureManager(), mc.getResourceManager(), mc.getMainRenderTarget(), SHADER);
                postChain.resize(width, height);
            } catch (IOException ex) {
                // A failure to load the shader definition is rethrown unchecked from the tick
                // handler.
                throw new RuntimeException(ex);
            }
        } else if (width != lastWidth || height != lastHeight) {
            postChain.resize(width, height);
            lastWidth = width;
            lastHeight = height;
        }

        return postChain;
    }

    private static void closeChain() {
        if (postChain != null) {
            postChain.close();
            postChain = null;
        }
    }
}
