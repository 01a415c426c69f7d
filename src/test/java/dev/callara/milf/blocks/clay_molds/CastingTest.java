/*
 * Each test restarts the host with a stone floor and places fired molds on it by a player's use.
 * It then pours fluid from a bucket, a crucible or another mold's item, ticks, and uses or breaks
 * the mold. Results are read from the mold's server block entity, item entities in the level,
 * tooltips, item decorations, and what the molds' renderers write into fresh buffers. The tests
 * cover setting time, how much fluid a mold takes, refused fluids, and that a mold can't be
 * refilled or broken open while it sets. They also cover ingot molds whose slots fill and set on
 * their own timers, and mold items that keep fluid and cast when broken and placed again.
 */
package dev.callara.milf.blocks.clay_molds;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.tick;
import static dev.callara.milf.blocks.fire_pit.FirePitTest.use;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot.IngotMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlockEntity;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Casting in fired molds, driven by the player pouring, waiting, using and breaking the molds. */
class CastingTest {
    static final BlockPos FLOOR = new BlockPos(0, 0, 2);
    static final BlockPos MOLD = FLOOR.above();

    @BeforeEach
    void start() {
        Main.start(Path.of("src/test/resources/testpack"));
        Main.serverLevel.setBlockAndUpdate(FLOOR, Blocks.STONE.defaultBlockState());
    }

    /**
     * T is inferred from the assignment, so the unchecked cast is only checked there; a mold of
     * another block entity class throws ClassCastException in the test.
     */
    static <T> T place(ItemLike mold) {
        use(FLOOR, new ItemStack(mold));
        @SuppressWarnings("unchecked") T blockEntity = (T) Main.serverLevel.getBlockEntity(MOLD);
        return blockEntity;
    }

    static List<ItemStack> drops() {
        return Main.serverLevel.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).toList();
    }

    static boolean dropped(Item item) {
        return drops().stream().anyMatch(stack -> stack.is(item));
    }

    static boolean tooltipHas(ItemStack stack, String key) {
        // True when the text of any tooltip line, built for the client player, starts with key.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, Main.clientPlayer, TooltipFlag.NORMAL).stream().anyMatch(line -> line.getString().startsWith(key));
    }

    /** The client's mold drawn by the renderer bound to its type, into fresh buffers. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static MultiBufferSource.BufferSource render(BlockEntityType<?> type) {
        // Fresh 256-byte buffers and a cleared item-render log per call, so what is counted
        // afterwards comes from this draw alone.
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(new ByteBufferBuilder(256));
        Minecraft.getInstance().getItemRenderer().rendered.clear();
        ((BlockEntityRenderer) Main.blockEntityRenderer(type)).render(Main.clientLevel.getBlockEntity(MOLD), 0, new PoseStack(), buffers, 0, 0);
        return buffers;
    }

    @Test
    void lavaPouredFromABucketSetsIntoTheRecipesResultAndTheMoldBreaksOpen() {
        ClayMoldBlockEntity mold = place(MILFBlocks.CLAY_MOLD_AXE);
        use(MOLD, new ItemStack(Items.LAVA_BUCKET));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.BUCKET));
        // A full bucket's 1000 goes in and the bucket comes back empty.
        assertEquals(1000, mold.getFluidTank().getFluidAmount());

        tick(10);
        // 10 ticks reads 0.5, so this cast sets in 20 ticks.
        assertEquals(0.5f, mold.getCurrentProgress());
        MultiBufferSource.BufferSource buffers = render(MILFBlockEntities.CLAY_MOLD.get());
        // The fluid is drawn as four translucent vertices, and the recipe's result is drawn while
        // the mold is still setting.
        assertEquals(4, buffers.vertices(RenderType.translucent()).size());
        assertTrue(Minecraft.getInstance().getItemRenderer().rendered.getFirst().stack().is(MILFItems.BRONZE_AXE_HEAD.get()));
        tick(10);
        // At tick 20 the result fills slot 0 and the tank is empty.
        assertTrue(mold.getItemHandler().getStackInSlot(0).is(MILFItems.BRONZE_AXE_HEAD.get()));
        assertTrue(mold.getFluidTank().isEmpty());

        // An empty-handed use on a finished mold breaks it on both sides, dropping the cast and a
        // potsherd with a shatter sound.
        use(MOLD, ItemStack.EMPTY);
        assertTrue(Main.serverLevel.getBlockState(MOLD).isAir());
        assertTrue(Main.clientLevel.getBlockState(MOLD).isAir());
        assertTrue(dropped(MILFItems.BRONZE_AXE_HEAD.get()));
        assertTrue(dropped(MILFItems.POTSHERD.get()));
        assertTrue(Main.serverLevel.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.DECORATED_POT_SHATTER));
    }

    @Test
    void aMoldTakesWhatItsRecipeUsesAndTheRestStaysInTheContainer() {
        ItemStack crucible = new ItemStack(MILFBlocks.CLAY_CRUCIBLE.get());
        crucible.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(new FluidStack(Fluids.LAVA, 360)));
        ClayMoldBlockEntity mold = place(MILFBlocks.CLAY_MOLD_PICKAXE);
        use(MOLD, crucible);
        // Of 360 lava in the crucible the pickaxe mold takes 180, and the crucible keeps the other
        // 180.
        assertEquals(180, mold.getFluidTank().getFluidAmount());
        assertEquals(180, Main.serverPlayer.getMainHandItem().get(MILFDataComponents.FLUID).copy().getAmount());
    }

    @Test
    void aFluidNoCastingRecipeOfTheMoldUsesIsRefused() {
        ClayMoldBlockEntity mold = place(MILFBlocks.CLAY_MOLD_AXE);
        // Water casts only in the stone mold of the pack's other recipe.
        use(MOLD, new ItemStack(Items.WATER_BUCKET));
        // A refused fluid leaves the bucket full in hand and the tank empty.
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.WATER_BUCKET));
        assertTrue(mold.getFluidTank().isEmpty());
    }

    @Test
    void aSettingMoldRefusesMoreFluidAndCannotBeBrokenOpen() {
        AnvilMoldBlockEntity mold = place(MILFBlocks.CLAY_MOLD_ANVIL_FULL);
        use(MOLD, new ItemStack(Items.LAVA_BUCKET));
        // The mold is already setting, so the second bucket is refused and the tank stays at 1000.
        use(MOLD, new ItemStack(Items.LAVA_BUCKET));
        assertTrue(Main.serverPlayer.getMainHandItem().is(Items.LAVA_BUCKET));
        assertEquals(1000, mold.getFluidTank().getFluidAmount());

        // An empty-handed use while setting neither breaks the mold nor drops anything.
        use(MOLD, ItemStack.EMPTY);
        assertTrue(Main.serverLevel.getBlockState(MOLD).is(MILFBlocks.CLAY_MOLD_ANVIL_FULL.get()));
        assertTrue(drops().isEmpty());
    }

    @Test
    void aMoldsItemKeepsItsFluidAndCastResultShowsThemAndIsDecoratedWithTheResult() {
        place(MILFBlocks.CLAY_MOLD_AXE);
        use(MOLD, new ItemStack(Items.LAVA_BUCKET));
        // Broken while still liquid, the mold drops as an item carrying the lava and showing it in
        // its tooltip.
        Main.breakBlock(MOLD);
        ItemStack moldItem = drops().getFirst();
        assertEquals(Fluids.LAVA, moldItem.get(MILFDataComponents.FLUID).copy().getFluid());
        assertTrue(tooltipHas(moldItem, "milf.tooltip.fluid"));

        use(FLOOR, moldItem);
        // Placed again from that item, the lava sets over the same 20 ticks before the mold is
        // broken a second time.
        tick(20);
        Main.breakBlock(MOLD);
        // The mold item is the last drop, and its tooltip names the cast inside.
        ItemStack cast = drops().getLast();
        assertTrue(tooltipHas(cast, "milf.tooltip.mold"));
        // The decoration drawn over the mold's icon must be the cast axe head.
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance(), Minecraft.getInstance().renderBuffers().bufferSource());
        graphics.renderItemDecorations(Minecraft.getInstance().font, cast, 0, 0, null);
        assertTrue(graphics.items.getFirst().stack().is(MILFItems.BRONZE_AXE_HEAD.get()));
    }

    @Test
    void anIngotMoldTakesFluidSlotBySlotEachSettingOnItsOwnTimerAndItsItemKeepsThem() {
        // A tool mold's item holding lava is a fluid container too, and pours a slot's worth at a time.
        ItemStack source = new ItemStack(MILFBlocks.CLAY_MOLD_AXE.get());
        source.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(new FluidStack(Fluids.LAVA, 1000)));

        IngotMoldBlockEntity mold = place(MILFBlocks.CLAY_MOLD_INGOT);
        use(MOLD, source);
        tick(5);
        use(MOLD, Main.serverPlayer.getMainHandItem());
        // Two uses leave 500 of the 1000, so each pour moves 250, one slot's worth.
        assertEquals(500, Main.serverPlayer.getMainHandItem().get(MILFDataComponents.FLUID).copy().getAmount());
        // Slot 0 was filled five ticks before slot 1, and slot 2 got nothing.
        assertTrue(mold.isSolidifying(0) && mold.isSolidifying(1) && !mold.isSolidifying(2));

        tick(15);
        // Slot 0 has had 5 plus 15, so 20 ticks, and holds its bloom; slot 1 has had 15 of 20, so
        // 0.75.
        assertTrue(mold.getItemHandler().getStackInSlot(0).is(MILFItems.IRON_BLOOM.get()));
        assertEquals(0.75f, mold.getCurrentProgress(1));
        assertTrue(mold.getFluidTank(2).isEmpty());

        MultiBufferSource.BufferSource buffers = render(MILFBlockEntities.CLAY_MOLD_INGOT.get());
        // Only slot 1 still has fluid to draw, and two items are drawn, one for each filled slot.
        assertEquals(4, buffers.vertices(RenderType.translucent()).size());
        assertEquals(2, Minecraft.getInstance().getItemRenderer().rendered.size());

        Main.breakBlock(MOLD);
        ItemStack moldItem = drops().getLast();
        assertTrue(tooltipHas(moldItem, "milf.tooltip.fluid") && tooltipHas(moldItem, "milf.tooltip.mold"));
        use(FLOOR, moldItem);
        // One tick after the mold is placed again from its item, slot 0 still holds the bloom and
        // slot 1 its 250 lava, and that slot resumes setting.
        tick(1);
        IngotMoldBlockEntity placed = (IngotMoldBlockEntity) Main.serverLevel.getBlockEntity(MOLD);
        assertTrue(placed.getItemHandler().getStackInSlot(0).is(MILFItems.IRON_BLOOM.get()));
        assertEquals(250, placed.getFluidTank(1).getFluidAmount());
        assertTrue(placed.isSolidifying(1));
    }
}
