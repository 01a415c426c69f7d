/*
 * Tests the MSSSecondOrder sword, held in the main hand of a world started before each test. A
 * right button press followed by a tick primes the sword. The tests check how the primed player is
 * drawn in third person, the blink to the aimed point on a left click with its sound, shaders and
 * cooldown, and the server refusing payloads that are too far or sent without the sword. letGo
 * releases the right button, runs 25 ticks and restores the first-person camera, so the next test
 * does not start primed or in third person.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.client.items.ms_s_second_order.StaticEffectMultiBufferSource;
import dev.callara.milf.networking.payloads.MSSSecondOrderPayload;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFSounds;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J28: the sword, primed with the right button, blinks the player to the aimed point on a left click. */
class MSSSecondOrderTest {
    @BeforeEach
    void startWorld() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.MSSSecondOrder.get()));
    }

    @AfterEach
    void letGo() {
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
        for (int i = 0; i < 25; i++) Main.tick();
        Minecraft.getInstance().options.setCameraType(CameraType.FIRST_PERSON);
    }

    @Test
    void inThirdPersonThePrimedPlayerIsCopiedWhereHeStands() {
        // With a third-person camera the player's own model is drawn, which is what this test
        // inspects.
        Minecraft.getInstance().options.setCameraType(CameraType.THIRD_PERSON_BACK);
        PlayerRenderer renderer = (PlayerRenderer) Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(Main.clientPlayer);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.tick();
        // The list is cleared after the priming tick, so the first pose read below comes from the
        // frame drawn next.
        renderer.drawn.clear();
        Main.renderFrame(0);

        Vec3 camera = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Matrix4f own = renderer.drawn.getFirst().pose();
        // The pose's translation (m30, m32) must equal the player's position minus the camera's in
        // x and z, with y dropped by multiply(1, 0, 1), so the copy is drawn where the player
        // stands, within 1e-4.
        assertEquals(0, Main.clientPlayer.position().subtract(camera).multiply(1, 0, 1).distanceTo(new Vec3(own.m30(), 0, own.m32())), 1e-4);
    }

    @Test
    void primedClickBlinksToTheAimedPointOnceThenWaitsForTheCooldown() {
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.tick();
        Main.renderFrame(0);
        // While primed, a frame must set AlphaMultiplier on the static shader and run the static
        // post effect on the main render target.
        assertTrue(StaticEffectMultiBufferSource.staticShader.uniforms.containsKey("AlphaMultiplier"));
        assertTrue(Minecraft.getInstance().getMainRenderTarget().operations.contains("post milf:shaders/post/static.json"));

        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        Vec3 target = new Vec3(0.5, 2.62, 8.5);
        // The server position already equals the target after the left press alone, with no tick
        // between, and the sword goes on cooldown with the static sound.
        assertEquals(0, Main.serverPlayer.position().distanceTo(target), 1e-4);
        assertTrue(Main.serverPlayer.getCooldowns().isOnCooldown(MILFItems.MSSSecondOrder.get()));
        assertTrue(Main.serverLevel.sounds.stream().anyMatch(s -> s.sound() == MILFSounds.STATIC));

        Main.renderFrame(0);
        // A second click and a payload aimed 5 blocks further along z both leave the player at the
        // first target, because of the cooldown.
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        PacketDistributor.sendToServer(new MSSSecondOrderPayload(target.add(0, 0, 5)));
        assertEquals(0, Main.serverPlayer.position().distanceTo(target), 1e-4);
    }

    @Test
    void theServerRefusesATargetFortyBlocksAwayOrWithoutTheSword() {
        // (0.5, 1, 40.5) lies 40 blocks along z from the start at (0.5, 1, 0.5), so the server
        // must keep the player in place.
        PacketDistributor.sendToServer(new MSSSecondOrderPayload(new Vec3(0.5, 1, 40.5)));
        assertEquals(new Vec3(0.5, 1, 0.5), Main.serverPlayer.position());
        Main.setHeld(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Without the sword even a 5-block target is refused, and since no blink happened the
        // sword is not on cooldown.
        PacketDistributor.sendToServer(new MSSSecondOrderPayload(new Vec3(0.5, 1, 5.5)));
        assertEquals(new Vec3(0.5, 1, 0.5), Main.serverPlayer.position());
        assertFalse(Main.serverPlayer.getCooldowns().isOnCooldown(MILFItems.MSSSecondOrder.get()));
    }
}
