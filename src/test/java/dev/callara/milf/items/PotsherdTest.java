/*
 * A single test throws a potsherd at a two-block stone wall and follows it from the throw, through
 * its flight and its stop in the wall, to its pickup. A use with a stick must throw nothing. A use
 * with two potsherds throws one, which must fly, stop at the wall's face with a sound and render
 * as the potsherd item. When the player stands next to it, it must be removed and go back into the
 * hand.
 */
package dev.callara.milf.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.entities.potsherd.PotsherdProjectileEntity;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J21: a potsherd thrown by using it flies, sticks in the wall it hits and is picked up again. */
class PotsherdTest {
    /** The use button pressed and released. */
    static void use() {
        // The press and release come with no tick between them; the throw must still happen on the
        // server.
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_RIGHT, GLFW.GLFW_RELEASE);
    }

    @Test
    void thrownPotsherdFliesLandsAndIsPickedUp() {
        Main.start(Path.of("src/test/resources/testpack"));
        // Stone at y 1 and 2 of z 8 forms the wall that the thrown potsherd hits.
        BlockPos wall = new BlockPos(0, 2, 8);
        Main.serverLevel.setBlockAndUpdate(wall, Blocks.STONE.defaultBlockState());
        Main.serverLevel.setBlockAndUpdate(wall.below(), Blocks.STONE.defaultBlockState());
        Main.lookAt(wall, Direction.NORTH);
        // A use with a stick in hand throws nothing.
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        use();
        assertTrue(Main.serverLevel.entities.stream().noneMatch(e -> e instanceof PotsherdProjectileEntity));
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.POTSHERD.get(), 2));

        use();
        // One of the two potsherds leaves the hand; the projectile is then found among the server
        // entities.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        PotsherdProjectileEntity potsherd = (PotsherdProjectileEntity) Main.serverLevel.entities.stream()
                .filter(e -> e instanceof PotsherdProjectileEntity).findFirst().orElseThrow();
        Main.tick();
        // After one tick the potsherd must be past z 1.5 and still flying toward the wall.
        assertTrue(potsherd.getZ() > 1.5 && !potsherd.isInGround(), "it flies");
        for (int i = 0; i < 10; i++) Main.tick();
        assertTrue(potsherd.isInGround());
        // Ten ticks later it sits in the ground at z 8.0 exactly, the north face of the wall
        // block.
        assertEquals(8.0, potsherd.getZ(), 1e-6);
        assertTrue(Main.serverLevel.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.SHULKER_HURT_CLOSED));
        // The entity's renderer is called directly with zero partial tick and light; the last item
        // it renders must be the potsherd.
        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(potsherd).render(potsherd, 0, 0, new PoseStack(), Minecraft.getInstance().renderBuffers().bufferSource(), 0);
        assertTrue(Minecraft.getInstance().getItemRenderer().rendered.getLast().stack().is(MILFItems.POTSHERD.get()));

        // The player moves to (0.5, 1, 7.5), just in front of the wall; one tick later the
        // potsherd is gone and the hand holds two again.
        Main.serverPlayer.setPos(0.5, 1, 7.5);
        Main.tick();
        assertTrue(potsherd.isRemoved());
        assertEquals(2, Main.serverPlayer.getMainHandItem().getCount());
    }
}
