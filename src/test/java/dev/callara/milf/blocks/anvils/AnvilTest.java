/*
 * Places a stone and a bronze anvil before each test and works items on them the way a player
 * does. Items go on with a use; a hit is a left-button press and release aimed at the anvil's top,
 * followed by one host tick. The main test follows a flint through its drawn position, a changed
 * random seed and sound on the first hit, and the tenth hit that clears the anvil and drops two
 * sticks. The others check that the stone anvil refuses an item the bronze one takes, and that
 * hits without a hammer or from out of reach change nothing and make no sound.
 */
package dev.callara.milf.blocks.anvils;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.place;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Items worked on the stone and bronze anvils: put on by hand, hammered by attacks with a hammer in hand. */
class AnvilTest {
    /**
     * The two anvils stand two blocks apart along x at the same height.
     */
    static final BlockPos STONE = new BlockPos(0, 1, 2);
    static final BlockPos BRONZE = new BlockPos(2, 1, 2);

    @BeforeEach
    void placeAnvils() {
        Main.start(Path.of("src/test/resources/testpack"));
        place(STONE, MILFBlocks.STONE_ANVIL);
        place(BRONZE, MILFBlocks.BRONZE_ANVIL);
    }

    static ItemStack onAnvil(BlockPos pos) {
        // Reads slot 0 of the server block entity; the cast throws if the block there is not an
        // anvil.
        return ((AbstractAnvilBlockEntity) Main.serverLevel.getBlockEntity(pos)).getItemHandler().getStackInSlot(0);
    }

    static List<ItemStack> dropped() {
        // Every item entity now in the server level, returned as its stack.
        return Main.serverLevel.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    /** The attack button pressed and released while looking at the anvil. */
    static void hit(BlockPos pos) {
        Main.lookAt(pos, Direction.UP);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS);
        Main.mouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE);
        // The tick after the release lets the hit take effect before the caller checks the anvil.
        Main.tick();
    }

    @Test
    void hitsUpToFullProgressDropTheResult() {
        // Of two flint, one goes onto the anvil and one stays in hand.
        use(STONE, new ItemStack(Items.FLINT, 2));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(onAnvil(STONE).is(Items.FLINT));

        var itemRenderer = Minecraft.getInstance().getItemRenderer();
        itemRenderer.rendered.clear();
        Main.renderFrame(0);
        // The log is cleared before the frame, so exactly one drawn item means only the flint on
        // the anvil.
        assertEquals(1, itemRenderer.rendered.size());
        assertTrue(itemRenderer.rendered.getFirst().stack().is(Items.FLINT));
        Vector3f drawnAt = itemRenderer.rendered.getFirst().pose().getTranslation(new Vector3f());
        // Drawn at the block's centre, x 0.5 and z 2.5, and 10.5/16 above its base at y 1, so y is
        // 1.65625, within 1e-4.
        assertEquals(new Vector3f(0.5f, 1 + 10.5f / 16, 2.5f).distance(drawnAt), 0, 1e-4);

        // A hit on the other anvil first, so the count on this one starts at nothing.
        use(BRONZE, new ItemStack(Items.CHARCOAL));
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.STONE_HAMMER.get()));
        hit(BRONZE);
        // The seed is read before the first hit on the stone anvil; that hit must change it.
        int seed = onAnvil(STONE).get(MILFDataComponents.RANDOM_SEED);
        hit(STONE);
        assertTrue(onAnvil(STONE).is(Items.FLINT));
        assertTrue(seed != onAnvil(STONE).get(MILFDataComponents.RANDOM_SEED));
        // The last sound played must be the hit's, at volume 0.95.
        assertEquals(0.95f, Main.serverLevel.sounds.getLast().volume());

        // Hits 2 to 9 are eight more, nine in all with the first, and nothing drops yet; the next
        // hit is the tenth.
        for (int i = 2; i < 10; i++) hit(STONE);
        assertTrue(dropped().isEmpty());
        hit(STONE);
        assertTrue(onAnvil(STONE).isEmpty());
        assertEquals(1, dropped().size());
        assertTrue(dropped().getFirst().is(Items.STICK) && dropped().getFirst().getCount() == 2);
        // The client's anvil must also be empty, so the removal was sent to the client.
        assertTrue(((AbstractAnvilBlockEntity) Main.clientLevel.getBlockEntity(STONE)).getItemHandler().getStackInSlot(0).isEmpty());
    }

    @Test
    void aBronzeTierItemIsRefusedByTheStoneAnvilButTakenByTheBronzeOne() {
        use(STONE, new ItemStack(Items.CHARCOAL));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.CHARCOAL));
        assertTrue(onAnvil(STONE).isEmpty());

        // The charcoal still in hand is offered to the bronze anvil, which takes it and empties
        // the hand.
        use(BRONZE, Main.serverPlayer.getMainHandItem());
        assertTrue(Main.serverPlayer.getMainHandItem().isEmpty());
        assertTrue(onAnvil(BRONZE).is(Items.CHARCOAL));

        Main.breakBlock(BRONZE);
        // isSameItemSameComponents also compares components, so the charcoal must drop without any
        // component added while it sat on the anvil.
        assertTrue(dropped().stream().anyMatch(stack -> ItemStack.isSameItemSameComponents(new ItemStack(Items.CHARCOAL), stack)));
    }

    @Test
    void aHitWithAnEmptyHandOrFromOutOfReachIsIgnored() {
        use(STONE, new ItemStack(Items.FLINT));
        // The sound count before both hits, to show neither plays a sound.
        int sounds = Main.serverLevel.sounds.size();
        // The hand is still empty from the use, so this first hit is made without a hammer.
        hit(STONE);
        Main.setHeld(InteractionHand.MAIN_HAND, new ItemStack(MILFItems.STONE_HAMMER.get()));
        // With a hammer now, but about 40 blocks away, so the hit is out of reach.
        Main.serverPlayer.setPos(40.5, 1, 40.5);
        hit(STONE);
        assertTrue(onAnvil(STONE).is(Items.FLINT));
        assertTrue(dropped().isEmpty());
        assertEquals(sounds, Main.serverLevel.sounds.size());
    }
}
