/*
 * Starts the test host once for the whole class with the test pack. It then checks that the mod's
 * items, recipe serializer and type, sound and attachment type are the very instances held in the
 * game's registries. It also checks that its payloads, block entity renderer and GUI layer were
 * bound, and that the pack's deposit, highlight data map and casting recipes were decoded. A last
 * test writes an item stack with the mod's data components to a tag and reads it back. The tests
 * only read from the started host, so they can share one start.
 */
package dev.callara.milf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.data.Deposit;
import dev.callara.milf.data.HighlightColorGroup;
import dev.callara.milf.items.recall_concoction.RecallConcoctionAttachmentType;
import dev.callara.milf.recipes.casting.CastingRecipe;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFDataMaps;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.registries.MILFRegistryKeys;
import dev.callara.milf.registries.MILFSounds;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J1: the host constructs the mod and every register, listener and data-pack loader it hooks is filled. */
class MILostFavorStartTest {
    /**
     * The path is relative, so the tests must run with the project root as the working directory.
     */
    static final Path TEST_PACK = Path.of("src/test/resources/testpack");

    @BeforeAll
    static void start() {
        Main.start(TEST_PACK);
    }

    @Test
    void startRegistersTheModsContentAndLoadsItsData() {
        // assertSame rather than assertEquals: the registry must hold the exact object the mod's
        // holder returns, which shows the registration reached it.
        assertSame(MILFItems.STONE_ROD.get(), BuiltInRegistries.ITEM.get(MILostFavor.locate("stone_rod")));
        // The serializer and the recipe type share the id casting but live in separate registries,
        // so the ids do not clash.
        assertSame(MILFRecipeSerializers.CASTING, BuiltInRegistries.RECIPE_SERIALIZER.get(MILostFavor.locate("casting")));
        assertSame(MILFRecipeTypes.CASTING, BuiltInRegistries.RECIPE_TYPE.get(MILostFavor.locate("casting")));
        assertSame(MILFSounds.TICK, BuiltInRegistries.SOUND_EVENT.get(MILostFavor.locate("tick")));
        // Payloads are looked up per direction, so each one must be found in the direction it was
        // registered for.
        assertNotNull(PayloadRegistrar.lookup(PayloadRegistrar.Direction.TO_SERVER, MILostFavor.locate("basin_stir")));
        assertNotNull(PayloadRegistrar.lookup(PayloadRegistrar.Direction.TO_CLIENT, MILostFavor.locate("deposits_scan")));
        assertNotNull(Main.blockEntityRenderer(MILFBlockEntities.STONE_BASIN.get()));
        assertTrue(Main.guiLayers.containsKey(MILostFavor.locate("deposits_renderer")));
        assertSame(RecallConcoctionAttachmentType.ATTACHMENT_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES.get(MILostFavor.locate("recall_concoction")));

        // registryOrThrow fails the test outright if the deposits registry was never built from
        // the pack.
        Deposit copper = Main.registryAccess.registryOrThrow(MILFRegistryKeys.DEPOSITS).get(MILostFavor.locate("copper"));
        // Records compare every component, so each field of the pack's copper entry must match,
        // the optional stage name included.
        assertEquals(new Deposit("copper", 0xFF8800, Items.FLINT, 1, Optional.of("copper_stage")), copper);
        // The same deposit must come back from the map keyed by stage name.
        assertEquals(copper, Deposit.getStageToDepositMap(Main.registryAccess).get("copper_stage"));

        // Data maps hang on registry holders, so the group is read from the stone block's built-in
        // holder.
        HighlightColorGroup group = Blocks.STONE.builtInRegistryHolder().getData(MILFDataMaps.HIGHLIGHT_COLOR_GROUPS);
        assertEquals(0x00FF00, group.color());
        assertTrue(group.checkItem(new ItemStack(Items.FLINT)));
    }

    @Test
    void recipesAreReadThroughTheirSerializersAndABrokenOneIsSkipped() {
        // orElseThrow fails the test if no recipe was loaded under this id; value() unwraps the
        // holder.
        var recipe = Main.recipeManager.byKey(MILostFavor.locate("casting_flint")).orElseThrow().value();
        // assertInstanceOf both checks the class and returns the recipe cast to it.
        CastingRecipe casting = assertInstanceOf(CastingRecipe.class, recipe);
        assertEquals(109, casting.time());
        // ItemStack.matches compares item, count and components, so the output must be exactly two
        // flint with nothing added.
        assertTrue(ItemStack.matches(new ItemStack(Items.FLINT, 2), casting.output()));
        assertEquals(250, casting.fluid().amount());
        // The pack holds a casting recipe with no output. It must leave no entry under its id,
        // while the other recipe still loads.
        assertTrue(Main.recipeManager.byKey(MILostFavor.locate("casting_without_output")).isEmpty());
    }

    @Test
    void anItemStackKeepsTheModsComponentsThroughNbt() {
        ItemStack stack = new ItemStack(MILFItems.STONE_ROD.get(), 3);
        stack.set(MILFDataComponents.FLUID, SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, 125)));
        stack.set(MILFDataComponents.BLOCK_POS, new BlockPos(1, -2, 3));

        // save returns a Tag, cast here to CompoundTag. parseOptional reads it back with the same
        // registry access used to write it.
        ItemStack loaded = ItemStack.parseOptional(Main.registryAccess, (CompoundTag) stack.save(Main.registryAccess));

        // matches covers components too, so both the fluid and the block position must survive the
        // round trip.
        assertTrue(ItemStack.matches(stack, loaded));
        assertEquals(125, loaded.get(MILFDataComponents.FLUID).getAmount());
    }
}
