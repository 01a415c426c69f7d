/*
 * Client overlay that marks graves on screen while a GRECALL_CONCOCTIONS item is in the main hand.
 * The full grave list comes in through updateGraves. It is requested from the server on login and
 * every 60 ticks while the item is held. Each tick, updateGravesToRender filters and sorts that
 * list into gravesToRender and picks targetGrave. render reads this shared state to draw one icon
 * per grave, then draws the target on top with its age timer, and getTargetGravePos gives the
 * target's position to other code.
 */
package dev.callara.milf.client.items.grecall_concoction;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.client.render_stuff.GenericNumberTextWidget;
import dev.callara.milf.networking.data.Grave;
import dev.callara.milf.networking.payloads.GravesUpdateRequestPayload;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.util.RenderUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registers the static tick and login handlers below on the client event bus, so nothing else has
 * to wire them up.
 */
@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class GrecallConcoction {

    private static final ResourceLocation GUI_TEXTURE =
            MILostFavor.locate("textures/gui/grecall_concoction_gui.png");
    private static final ResourceLocation GUI_ACTIVE_TEXTURE =
            MILostFavor.locate("textures/gui/grecall_concoction_gui_active.png");

    /**
     * Dimmed variants for graves in a different dimension from the player's level; T1 filters
     * those out, so only other concoctions show them.
     */
    private static final ResourceLocation GUI_TEXTURE_DIM =
            MILostFavor.locate("textures/gui/grecall_concoction_gui_dim.png");
    private static final ResourceLocation GUI_ACTIVE_TEXTURE_DIM =
            MILostFavor.locate("textures/gui/grecall_concoction_gui_active_dim.png");

    public static final ResourceLocation ID = MILostFavor.locate("grecall_concoction");

    /**
     * Set on the tick path and read by render, which always gets whichever complete list was set
     * last; ordered farthest first.
     */
    private static final AtomicReference<List<Grave>> gravesToRender = new AtomicReference<>(List.of());
    /**
     * Unfiltered list as last handed to updateGraves; it is replaced as a whole, not mutated.
     */
    private static List<Grave> allGraves = new ArrayList<>();

    /**
     * Nearest grave whose projected centre passes the screen-centre check, or null when none does;
     * drawn with the active texture and the timer.
     */
    private static Grave targetGrave = null;

    private static final GenericNumberTextWidget graveTimerWidget = new GenericNumberTextWidget(0xFFBDB98D).centered().stripDecimalPart();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        if (!player.getMainHandItem().is(MILFItemTags.GRECALL_CONCOCTIONS)) return;

        updateGravesToRender();
        // Requests every 60 player ticks, about three seconds at 20 ticks per second, while the
        // local list is re-filtered every tick so distances and targeting follow movement between
        // replies.
        if (player.tickCount % 60 == 0) {
            requestGravesFromServer();
        }
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Fetches once on joining so graves are known before the first 60-tick request.
        requestGravesFromServer();
    }

    public static void updateGravesToRender() {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;

        List<Grave> graves;

        // T1 shows only graves in the player's dimension and strictly within 1000 blocks of the
        // block under the player; other concoctions show every grave.
        if (player.getMainHandItem().is(MILFItems.GRECALL_CONCOCTION_T1)) {
            // Sorted by squared distance, descending, so render draws far graves first and nearer
            // icons overlap them; graves at 5 and 30 blocks come out as [30, 5].
            graves = allGraves.stream()
                    .filter(grave -> grave.dimension() == player.level().dimension() && grave.pos().closerThan(player.getOnPos(), 1000))
                    .sorted(Comparator.<Grave>comparingDouble(grave -> grave.pos().distToCenterSqr(player.position())).reversed())
                    .toList();

            // Reversed to nearest first, so findFirst picks the nearest grave whose projected
            // centre passes isInTheCenterOfScreen with 20; if none passes, the target is cleared.
            graves.reversed().stream()
                    .filter(grave -> RenderUtil.isInTheCenterOfScreen(RenderUtil.projectPosToScreen(grave.pos().getCenter()), 20))
                    .findFirst()
                    .ifPresentOrElse(grave -> targetGrave = grave,
                            () -> targetGrave = null);
        }
        else {
            // Same ordering and targeting as the T1 branch, without the dimension and range
            // filter.
            graves = allGraves.stream()
                    .sorted(Comparator.<Grave>comparingDouble(grave -> grave.pos().distToCenterSqr(player.position())).reversed())
                    .toList();

            graves.reversed().stream()
                    .filter(grave -> RenderUtil.isInTheCenterOfScreen(RenderUtil.projectPosToScreen(grave.pos().getCenter()), 20))
                    .findFirst()
                    .ifPresentOrElse(grave -> targetGrave = grave,
                            () -> targetGrave = null);
        }

        gravesToRender.set(graves);
    }

    /**
     * Rebuilds the filtered view at once instead of waiting for the next tick; the given list is
     * kept by reference.
     */
    public static void updateGraves(List<Grave> graves) {
        allGraves = graves;

        updateGravesToRender();
    }

    private static void requestGravesFromServer() {
        PacketDistributor.sendToServer(new GravesUpdateRequestPayload());
    }

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        if (!player.getMainHandItem().is(MILFItemTags.GRECALL_CONCOCTIONS)) return;

        // Read once so the loop works on one list even if a new one is set meanwhile.
        List<Grave> graves = gravesToRender.get();
        if (graves.isEmpty()) return;

        PoseStack pose = guiGraphics.pose();

        for (Grave grave : graves) {
            Vec3 screenPos = RenderUtil.projectPosToScreen(Vec3.atCenterOf(grave.pos()));

            if (screenPos == null) {
                continue;
            }

            pose.pushPose();

            // The 38x34 texture is drawn at (-19,-17), so its centre lands on the projected grave
            // centre.
            pose.translate(screenPos.x(), screenPos.y(), 0);
            // Skips the target here; it is drawn after the loop so it sits above every other icon.
            if (!Objects.equals(targetGrave, grave)) {
                if (grave.dimension() == player.level().dimension()) {
                    guiGraphics.blit(GUI_TEXTURE, -19, -17, 38, 34, 0f, 0f, 38, 34, 38, 34);
                }
                else {
                    guiGraphics.blit(GUI_TEXTURE_DIM, -19, -17, 38, 34, 0f, 0f, 38, 34, 38, 34);
                }
            }

            pose.popPose();
        }

        if (targetGrave != null) {
            Vec3 screenPos = RenderUtil.projectPosToScreen(Vec3.atCenterOf(targetGrave.pos()));
            if (screenPos != null) {
                // The level supplies the game time for the timer; this return comes before the
                // push, so the pose stack stays balanced.
                if (Minecraft.getInstance().level == null) return;

                pose.pushPose();

                pose.translate(screenPos.x(), screenPos.y(), 0);
                if (targetGrave.dimension() == player.level().dimension()) {
                    guiGraphics.blit(GUI_ACTIVE_TEXTURE, -19, -17, 38, 34, 0f, 0f, 38, 34, 38, 34);
                }
                else {
                    guiGraphics.blit(GUI_ACTIVE_TEXTURE_DIM, -19, -17, 38, 34, 0f, 0f, 38, 34, 38, 34);
                }
                // Raises the timer 10 on z so it draws over the icon.
                pose.translate(0f, 0f, 10);

                // Age in seconds is the ticks since creationTime divided by 20: 1250 ticks gives
                // 62.5, shown without its decimal part.
                graveTimerWidget.render(0, 5, guiGraphics, deltaTracker.getGameTimeDeltaPartialTick(true),
                        ((float) (Minecraft.getInstance().level.getGameTime() - targetGrave.creationTime()) / 20f));

                pose.popPose();
            }
        }
    }

    /**
     * Null when no grave is targeted; keeps the last tick's choice while the item is not held,
     * since the tick handler returns early then.
     */
    public static BlockPos getTargetGravePos() {
        return targetGrave == null ? null : targetGrave.pos();
    }
}
