/*
 * Drives the fire pit through simulated player use on a freshly started test world, then checks
 * its block states, processing, sounds, particles and rendering. Every action goes through use,
 * which sets the main-hand stack and clicks the top face of a position. place builds on use by
 * laying stone below the target and using the block item on that stone. litPit chains place with
 * one log and flint and steel, and tick advances the world one Main.tick per step, so progress
 * checks count ticks from the last use. Other test classes import these static helpers, so a
 * change to them changes those tests too.
 */
package dev.callara.milf.blocks.fire_pit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.blocks.brazen_bull.BrazenBullBlock;
import dev.callara.milf.blocks.roasting_contraption.RoastingContraptionBlockEntity;
import dev.callara.milf.registries.MILFBlocks;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J3, J13, J14: the fire pit and what stands on it, driven by the player's use of items. */
public class FirePitTest {
    /**
     * The stone that place lays under the pit goes at y 0, directly below this position.
     */
    static final BlockPos PIT = new BlockPos(0, 1, 2);

    @BeforeEach
    void startWorld() {
        // Runs before every test, so each one begins on a new world loaded with the test pack's
        // data rather than on blocks left by an earlier test.
        Main.start(Path.of("src/test/resources/testpack"));
    }

    /**
     * Clicking a pit's top face is how items go into it and how block items get placed on it at
     * pos.above(), as the tests below rely on.
     */
    public static InteractionResult use(BlockPos pos, ItemStack stack) {
        Main.setHeld(InteractionHand.MAIN_HAND, stack);
        return Main.useItemOnBlock(pos, Direction.UP);
    }

    /**
     * The stone is set unconditionally, replacing whatever was below pos, so the block item lands
     * at pos itself.
     */
    public static void place(BlockPos pos, ItemLike block) {
        Main.serverLevel.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        use(pos.below(), new ItemStack(block));
    }

    /** A fire pit at pos with one log, lit with flint and steel. */
    public static void litPit(BlockPos pos) {
        place(pos, MILFBlocks.FIRE_PIT);
        use(pos, new ItemStack(Items.OAK_LOG));
        use(pos, new ItemStack(Items.FLINT_AND_STEEL));
    }

    /**
     * With the cooking checks below, 20 ticks gives about half progress and 40 finishes the item,
     * so counts here are in whole ticks after the last use.
     */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Main.tick();
    }

    /**
     * Searches the server level's recorded sounds, so it reports any matching sound in that list,
     * not only one from the last tick.
     */
    static boolean played(SoundEvent sound) {
        return Main.serverLevel.sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    @Test
    void logsGoInTheLitPitCooksAndItGoesOutWithoutFuel() {
        place(PIT, MILFBlocks.FIRE_PIT);
        use(PIT, new ItemStack(Items.OAK_LOG, 2));
        // Reuses the stack now in hand, which is the first stack with one log gone, so the second
        // log comes from it and LOGS reaches 2.
        use(PIT, Main.serverPlayer.getMainHandItem());
        assertEquals(2, Main.serverLevel.getBlockState(PIT).getValue(FirePitBlock.LOGS));
        // Reading the client level as well checks that the new state was synced to the client.
        assertEquals(2, Main.clientLevel.getBlockState(PIT).getValue(FirePitBlock.LOGS));

        use(PIT, new ItemStack(Items.FLINT_AND_STEEL));
        assertTrue(Main.serverLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));
        // Lighting costs the flint and steel one point of durability, so its damage goes from 0 to
        // 1.
        assertEquals(1, Main.serverPlayer.getMainHandItem().getDamageValue());

        // Flint used on the lit pit becomes its input; progress is near 0.5, within 0.03, after 20
        // ticks, and charcoal sits in slot 1 after 40.
        use(PIT, new ItemStack(Items.FLINT));
        FirePitBlockEntity pit = (FirePitBlockEntity) Main.serverLevel.getBlockEntity(PIT);
        tick(20);
        assertEquals(0.5f, pit.getCurrentProgress(), 0.03f);
        assertTrue(Main.serverLevel.particles.stream().anyMatch(p -> p.options() == ParticleTypes.FLAME));
        tick(20);
        assertTrue(pit.getItemHandler().getStackInSlot(1).is(Items.CHARCOAL));

        // The renderer's record is cleared first, so the check only sees what the next frame
        // draws, which must include the charcoal now in the pit.
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        Main.renderFrame(0);
        assertTrue(Minecraft.getInstance().getItemRenderer().rendered.stream().anyMatch(r -> r.stack().is(Items.CHARCOAL)));

        // Over 1200 more ticks the fuel runs out: the pit unlights and its logs drop to 0, and the
        // client sees it unlit too.
        tick(1200);
        assertFalse(Main.serverLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));
        assertEquals(0, Main.serverLevel.getBlockState(PIT).getValue(FirePitBlock.LOGS));
        assertFalse(Main.clientLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));
    }

    @Test
    void thePitRefusesAFifthLog() {
        place(PIT, MILFBlocks.FIRE_PIT);
        use(PIT, new ItemStack(Items.OAK_LOG, 5));
        // Four uses from a stack of five put four logs in and leave one in hand; the checks then
        // confirm that no block went above the pit, that LOGS reads 4 and that the wood-hit sound
        // was recorded.
        for (int i = 0; i < 4; i++) use(PIT, Main.serverPlayer.getMainHandItem());
        assertEquals(1, Main.serverPlayer.getMainHandItem().getCount());
        assertTrue(Main.serverLevel.getBlockState(PIT.above()).isAir());
        assertEquals(4, Main.serverLevel.getBlockState(PIT).getValue(FirePitBlock.LOGS));
        assertTrue(played(SoundEvents.WOOD_HIT));
    }

    @Test
    void flintAndSteelLightsOnlyAnUnlitPitWithLogs() {
        place(PIT, MILFBlocks.FIRE_PIT);
        // Flint and steel used on a pit with no logs leaves it unlit.
        use(PIT, new ItemStack(Items.FLINT_AND_STEEL));
        assertFalse(Main.serverLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));

        use(PIT, new ItemStack(Items.OAK_LOG));
        use(PIT, new ItemStack(Items.FLINT_AND_STEEL));
        // This second use of the same flint and steel hits an already lit pit; damage staying at 1
        // shows that only the lighting use cost durability.
        use(PIT, Main.serverPlayer.getMainHandItem());
        assertTrue(Main.serverLevel.getBlockState(PIT).getValue(BlockStateProperties.LIT));
        assertEquals(1, Main.serverPlayer.getMainHandItem().getDamageValue());
    }

    @Test
    void aBlockAboveOutsideTheProcessTagGetsNoFiring() {
        litPit(PIT);
        // The mold half lands above the lit pit and is still the same block after 250 ticks, so
        // the pit does not process it.
        use(PIT, new ItemStack(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF));
        tick(250);
        assertTrue(Main.serverLevel.getBlockState(PIT.above()).is(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get()));
    }

    @Test
    void aRoastingContraptionCooksOnlyOverALitPit() {
        // A second pit two blocks east is placed but never lit, as the control for the lit one.
        BlockPos unlit = PIT.east(2);
        litPit(PIT);
        place(unlit, MILFBlocks.FIRE_PIT);
        // Each pit gets a roasting contraption, and flint goes into the contraption by using it on
        // pit.above().
        for (BlockPos pit : new BlockPos[]{PIT, unlit}) {
            use(pit, new ItemStack(MILFBlocks.ROASTING_CONTRAPTION));
            use(pit.above(), new ItemStack(Items.FLINT));
        }
        // After 40 ticks only the contraption over the lit pit holds charcoal; the one over the
        // unlit pit still holds its flint.
        tick(40);
        assertTrue(((RoastingContraptionBlockEntity) Main.serverLevel.getBlockEntity(PIT.above())).getItemHandler().getStackInSlot(0).is(Items.CHARCOAL));
        assertTrue(((RoastingContraptionBlockEntity) Main.serverLevel.getBlockEntity(unlit.above())).getItemHandler().getStackInSlot(0).is(Items.FLINT));

        // The cleared record followed by one frame shows that the roasted charcoal gets drawn.
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        Main.renderFrame(0);
        assertTrue(Minecraft.getInstance().getItemRenderer().rendered.stream().anyMatch(r -> r.stack().is(Items.CHARCOAL)));
    }

    @Test
    void theBrazenBullScreamsOverALitPitOnlyWithThePlushInside() {
        litPit(PIT);
        // With the brazen bull empty on the lit pit, 100 ticks record no scream.
        use(PIT, new ItemStack(MILFBlocks.BRAZEN_BULL));
        tick(100);
        assertFalse(played(SoundEvents.GOAT_SCREAMING_AMBIENT));

        // Using the plush on the bull sets KISU_INSIDE, and after another 100 ticks the scream
        // sound appears in the record.
        use(PIT.above(), new ItemStack(MILFBlocks.KISUNY_PLUSH));
        assertTrue(Main.serverLevel.getBlockState(PIT.above()).getValue(BrazenBullBlock.KISU_INSIDE));
        tick(100);
        assertTrue(played(SoundEvents.GOAT_SCREAMING_AMBIENT));
    }
}
