/*
 * Shows revealed ore deposits as on-screen markers for a limited time. Each call to
 * addDepositBundle starts a bundle whose reveal radius grows tick by tick around the player.
 * render draws every bundle's markers first, then each bundle's countdown panel and the
 * highlighted target. The client tick handler expires bundles, picks the target deposit and, every
 * 9 ticks, re-ranks all positions by distance. render reads both results through shared static
 * state.
 */
package dev.callara.milf.client.deposits;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.render_stuff.GenericNumberTextWidget;
import dev.callara.milf.client.render_stuff.TimerWidget;
import dev.callara.milf.data.Deposit;
import dev.callara.milf.util.RenderUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.model.data.ModelData;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class DepositsRenderer {
    public static final ResourceLocation ID = MILostFavor.locate("deposits_renderer");
    private static final ResourceLocation GUI_TEXTURE = MILostFavor.locate("textures/gui/stone_nose_gui.png");
    private static final ResourceLocation GUI_TEXTURE_ACTIVE = MILostFavor.locate("textures/gui/stone_nose_gui_active.png");
    private static final ResourceLocation GUI_TEXTURE_TIMER = MILostFavor.locate("textures/gui/stone_nose_gui_timer.png");

    /**
     * Set once per tick by resetTargetPos and read by the bundles while rendering. It is null when
     * no listed position projects near the screen center, and it keeps its last value while the
     * player is null.
     */
    private static BlockPos targetDepositPos = null;
    /**
     * Rank of each position by squared distance from the block under the player, with 0 for the
     * nearest. reorderDeposits rebuilds it whole, and it is used only for marker depth.
     */
    private static final HashMap<BlockPos, Integer> depositOrder = new HashMap<>();
    private static int orderTicks = 0;
    /**
     * Copy-on-write, so the for-each in render walks a snapshot even if the tick handler removes
     * expired bundles in between.
     */
    private static final CopyOnWriteArrayList<DepositsRenderBundle> depositBundles = new CopyOnWriteArrayList<>();
    
    private static final GenericNumberTextWidget distanceWidget = new GenericNumberTextWidget(0xFFAEA994).stripDecimalPart().centered();
    private static final GenericNumberTextWidget timerWidget = new TimerWidget(0xFFAEA994).centered();

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        if (depositBundles.isEmpty()) return;

        for (DepositsRenderBundle bundle : depositBundles) {
            bundle.render(guiGraphics, deltaTracker);
        }
        // Timers and target overlays come after every bundle's markers, and i gives each timer its
        // stack slot.
        for (int i = 0; i < depositBundles.size(); i++) {
            DepositsRenderBundle bundle = depositBundles.get(i);
            bundle.renderTimer(guiGraphics, deltaTracker, i);
            bundle.renderTarget(guiGraphics, deltaTracker);
        }
    }


    public static void addDepositBundle(HashMap<Deposit, ArrayList<BlockPos>> deposits, int lifespan) {
        depositBundles.add(new DepositsRenderBundle(deposits, lifespan));
        // Re-ranks right away so the new positions have depth ranks before the next 9-tick
        // reorder.
        reorderDeposits();
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        if (depositBundles.isEmpty()) return;
        resetTargetPos();
        // tick returns true once a bundle's countdown reaches zero, which removes that bundle.
        depositBundles.removeIf(DepositsRenderBundle::tick);
        orderTicks++;
        // Re-ranks on every 9th tick, and resetting the counter keeps it from growing without
        // bound.
        if (orderTicks % 9 == 0) {
            orderTicks = 0;
            reorderDeposits();
        }
    }

    private static void resetTargetPos() {
        if (Minecraft.getInstance().player == null) return;
        // Positions from all bundles are considered, revealed or not; renderTarget later draws the
        // target only if some bundle has revealed it.
        targetDepositPos = depositBundles.stream()
            .flatMap(bundle -> bundle.deposits.values().stream())
            .flatMap(Collection::stream)
            .sorted(Comparator.comparingDouble(blockPos -> blockPos.distSqr(Minecraft.getInstance().player.getOnPos())))
            // nearest deposit whose marker lies within 19 pixels of the screen center
            .filter(blockPos -> {
                Vec3 screenPos = RenderUtil.projectPosToScreen(blockPos.getCenter());
                return RenderUtil.isInTheCenterOfScreen(screenPos, 19f);
            })
            .findFirst()
            .orElse(null);
    }

    private static void reorderDeposits() {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        ArrayList<BlockPos> deposits = new ArrayList<>();
        for (DepositsRenderBundle bundle : depositBundles) {
            for (ArrayList<BlockPos> blockPosList : bundle.deposits.values()) {
                deposits.addAll(blockPosList);
            }
        }
        // A position listed in several bundles keeps the rank of its last occurrence, because put
        // overwrites the earlier one.
        deposits.sort(Comparator.comparingDouble(blockPos -> blockPos.distSqr(player.getOnPos())));
        depositOrder.clear();
        for (int i = 0; i < deposits.size(); i++) {
            depositOrder.put(deposits.get(i), i);
        }
    }


    /**
     * One reveal wave holding its deposits map, a countdown in ticks that starts at lifespan, and
     * a radius that grows as the countdown runs.
     */
    private static class DepositsRenderBundle {
        private final HashSet<BlockPos> revealedDeposits = new HashSet<>();
        private int revealedDistance;
        private int ticks;
        private final HashMap<Deposit, ArrayList<BlockPos>> deposits;
        private final int lifespan;

        public DepositsRenderBundle(HashMap<Deposit, ArrayList<BlockPos>> deposits, int lifespan) {
            this.deposits = deposits;
            this.ticks = lifespan;
            this.lifespan = lifespan;
        }

        public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
            PoseStack poseStack = guiGraphics.pose();
            if (Minecraft.getInstance().player == null) return;
            for (Map.Entry<Deposit, ArrayList<BlockPos>> entry : deposits.entrySet()) {
                Deposit deposit = entry.getKey();
                ArrayList<BlockPos> depositBlockPosArray = entry.getValue();
                for (BlockPos blockPos : depositBlockPosArray) {
                    // Comparing squared values avoids a square root. While revealedDistance is 0
                    // nothing passes, since distSqr is never negative.
                    if (blockPos.distSqr(Minecraft.getInstance().player.getOnPos()) >= revealedDistance * revealedDistance) continue;

                    // play a sound the first time a deposit is revealed
                    if (revealedDeposits.add(blockPos)) {
                        // Pitch rises by 0.05 from 0.8 for each deposit this bundle has revealed,
                        // reaching the 1.4 cap at the 12th. Volume is (700 - distance) / 500 with
                        // a 0.3 floor, so 100 blocks gives 1.2 and 600 blocks gives 0.3.
                        float soundPitch = Math.min(1.4f, 0.8f + ((float) revealedDeposits.size()) * 0.05f);
                            float soundVolume = (float) Math.max(0.3f, (700 - Math.sqrt(blockPos.distSqr(Minecraft.getInstance().player.getOnPos()))) / 500f);
                        Minecraft.getInstance().player.playSound(SoundEvents.ITEM_PICKUP, soundVolume, soundPitch);
                    }

                    // The reveal sound has already played even when this projection returns null.
                    Vec3 screenPos = RenderUtil.projectPosToScreen(blockPos.getCenter());
                    if (screenPos == null) continue;

                    // The target is skipped here because renderTarget draws it with the active
                    // frame instead.
                    if (!blockPos.equals(targetDepositPos)) {
                        // Rank r gives depth -(r+1)*2, so rank 0 sits at -2 and rank 1 at -4, and
                        // unranked positions default to rank 1. The step of 2 leaves room for the
                        // icon's +1 above its own frame while keeping it below the next nearer
                        // frame.
                        poseStack.pushPose();
                        // nearer deposits get a higher z so their markers draw on top
                        poseStack.translate(screenPos.x, screenPos.y, -(depositOrder.getOrDefault(blockPos, 1) + 1) * 2);
                        // The 38 by 34 frame is offset by about half its size so it centers on the
                        // projected point.
                        guiGraphics.blit(GUI_TEXTURE, -19, -17, 38, 34, 0, 0, 38, 34, 38, 34);
                        // The ore icon is the particle sprite of the ore item's model, drawn 16 by
                        // 16 and centered on the point.
                        ItemStack oreStack = deposit.oreItem().getDefaultInstance();
                            BakedModel model = Minecraft.getInstance().getItemRenderer().getModel(oreStack, null, null, 0);
                        TextureAtlasSprite sprite = model.getParticleIcon(ModelData.EMPTY);
                        poseStack.translate(0, 0, 1);
                        guiGraphics.blit(-8, -8, 0, 16, 16, sprite);
                        poseStack.popPose();
                    }
                }
            }
        }

        public void renderTarget(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
            // Each bundle checks its own revealed set, so the target shows only after some
            // bundle's radius has reached it.
            if (targetDepositPos != null && revealedDeposits.contains(targetDepositPos)) {
                PoseStack poseStack = guiGraphics.pose();
                Vec3 screenPos = RenderUtil.projectPosToScreen(targetDepositPos.getCenter());
                if (screenPos == null) return;

                poseStack.pushPose();
                // Depth 0, and then 10 for the text, put the active frame and the distance above
                // every regular marker, whose depths are all negative.
                poseStack.translate(screenPos.x, screenPos.y, 0);
                guiGraphics.blit(GUI_TEXTURE_ACTIVE, -19, -17, 38, 34, 0, 0, 38, 34, 38, 34);

                poseStack.translate(0.5, 8, 10);
                // Euclidean distance from the player's position to the block center, unlike the
                // squared on-pos distances used for sorting.
                double distanceToDeposit = Minecraft.getInstance().player.position().distanceTo(targetDepositPos.getCenter());
                distanceWidget.render(0, 0, guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(false), distanceToDeposit);

                poseStack.popPose();
            }
        }

        public void renderTimer(GuiGraphics guiGraphics, DeltaTracker deltaTracker, int index) {
            PoseStack poseStack = guiGraphics.pose();
            poseStack.pushPose();
            // Panels stack upward 13 pixels apiece from 42 pixels above the bottom, so index 0
            // sits at height - 55 and index 1 at height - 68.
            poseStack.translate(guiGraphics.guiWidth() / 2f, guiGraphics.guiHeight() - 42 - 13 * (index + 1), 0);
            guiGraphics.blit(GUI_TEXTURE_TIMER, -20, 0, 40, 13, 0, 0, 40, 13, 40, 13);
            poseStack.translate(0.5, 0, 10);
            // The shown value reduces to ticks / 20; with lifespan 200 and ticks 150 it is 10 -
            // 2.5 = 7.5.
            timerWidget.render(0, 4, guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(false),
                lifespan / 20f - (lifespan - ticks) / 20f);
            poseStack.popPose();
        }

        public boolean tick() {
            // Integer division makes the radius grow fastest at the start and stop once ticks
            // drops below 38; with lifespan 200 the first tick adds 5. The method returns true
            // after lifespan calls, or on the first call if lifespan is zero or less.
            this.revealedDistance += this.ticks / 38;
            this.ticks--;
            return this.ticks <= 0;
        }
    }
}
