/*
 * Starts the test world from the test pack before each test, loads the recipe viewer and checks
 * the registry it fills. The checks cover the category order, the workstations, one laid-out view
 * per recipe, the textures each view draws, and the stone-nose entries in the index. Single views
 * are also taken apart widget by widget. layout finds a view by the path of its recipe id, and
 * widgets picks the widgets of one class out of a view. Both read only the emi field that load
 * assigns.
 */
package dev.callara.milf.compat.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.callara.milf.compat.emi.widgets.MILFEmiArrowWidget;
import dev.callara.milf.compat.emi.widgets.MILFEmiSlotWidget;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.TankWidget;
import dev.emi.emi.api.widget.TextureWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.main.Main;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J31: EMI loads the mod's plugin and shows the mod's recipes in its categories. */
class MILFEmiPluginTest {
    /**
     * Assigned anew by load before every test, so no test sees a registry filled for another.
     */
    EmiRegistry emi;

    @BeforeEach
    void load() {
        // The world must be started first, because the recipe viewer loads from the recipes and
        // resources that the started pack supplies.
        Main.start(Path.of("src/test/resources/testpack"));
        emi = Main.loadRecipeViewer();
    }

    WidgetHolder layout(String recipe) {
        // Only the path of the id is matched, not its namespace, and the first match wins. If no
        // view has that path, for example "casting_mold_ingot_lava", orElseThrow fails the test.
        return emi.layouts.entrySet().stream().filter(e -> e.getKey().getId().getPath().equals(recipe)).findFirst().orElseThrow().getValue();
    }

    static <T extends Widget> List<T> widgets(WidgetHolder holder, Class<T> type) {
        // Keeps the holder's order, so getFirst, getLast and get(1) in the tests pick widgets by
        // the order they were added. isInstance also matches subclasses of the given type.
        return holder.widgets.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void emiLoadsTheCategoriesWorkstationsOneDrawnViewPerRecipeAndAStoneNosePerDeposit() {
        // Compared as lists, so the four categories must also come in this order.
        assertEquals(List.of(MILFEmiRecipeCategories.CASTING, MILFEmiRecipeCategories.MI_UPGRADER, MILFEmiRecipeCategories.STONE_BASIN, MILFEmiRecipeCategories.WORLD_PLACEMENT), emi.categories);
        assertTrue(emi.workstations.get(MILFEmiRecipeCategories.STONE_BASIN).getFirst().getEmiStacks().getFirst().isEqual(EmiStack.of(MILFBlocks.STONE_BASIN)));
        // The map has one entry per category with workstations, so all four categories have at
        // least one.
        assertEquals(4, emi.workstations.size());

        Map<EmiRecipeCategory, RecipeType<?>> kinds = Map.of(MILFEmiRecipeCategories.CASTING, MILFRecipeTypes.CASTING, MILFEmiRecipeCategories.MI_UPGRADER, MILFRecipeTypes.MI_UPGRADER,
                MILFEmiRecipeCategories.STONE_BASIN, MILFRecipeTypes.STONE_BASIN, MILFEmiRecipeCategories.WORLD_PLACEMENT, MILFRecipeTypes.WORLD_PLACEMENT);
        kinds.forEach((category, type) -> {
            // The expected ids come straight from the recipe manager, filtered by the recipe type
            // mapped to the category. The emptiness check stops two empty sets from matching and
            // passing without checking anything.
            Set<String> expected = Main.recipeManager.getRecipes().stream().filter(h -> h.value().getType() == type).map(h -> h.id().toString()).collect(Collectors.toSet());
            assertFalse(expected.isEmpty());
            assertEquals(expected, emi.recipes.stream().filter(r -> r.getCategory() == category).map(r -> r.getId().toString()).collect(Collectors.toSet()));
        });
        // Each recipe must have its own laid-out view, so the map holds exactly as many views as
        // there are recipes.
        assertEquals(emi.recipes.size(), emi.layouts.size());
        // Every view draws its background, and whatever it draws of the mod's own textures is in the mod's resources.
        for (WidgetHolder holder : emi.layouts.values()) {
            assertFalse(widgets(holder, TextureWidget.class).isEmpty());
            // Only blits in the "milf" namespace are looked up. A missing resource fails with the
            // texture id as the message.
            holder.screen.blits.stream().filter(b -> b.texture().getNamespace().equals("milf"))
                    .forEach(b -> assertTrue(Minecraft.getInstance().getResourceManager().getResource(b.texture()).isPresent(), b.texture().toString()));
        }

        // Each deposit of the pack gets its own stone nose, right after the plain one in the index.
        int plain = emi.index.indexOf(emi.index.stream().filter(s -> s.getKey() == MILFItems.STONE_NOSE.get() && s.get(MILFDataComponents.DEPOSIT_ID.get()) == null).findFirst().orElseThrow());
        // Reads the deposit paths of the next three entries. An entry there without a deposit id
        // makes get return null and throws on getPath.
        Set<String> deposits = emi.index.subList(plain + 1, plain + 4).stream().map(s -> s.get(MILFDataComponents.DEPOSIT_ID.get()).getPath()).collect(Collectors.toSet());
        assertEquals(Set.of("copper", "nose_gold", "nose_tin"), deposits);
        // The path set alone would not show that the stacks themselves differ, so two neighbouring
        // entries are also compared as stacks.
        assertFalse(emi.index.get(plain + 1).isEqual(emi.index.get(plain + 2)));
    }

    @Test
    void castingShowsTheFluidInATankAsBigAsItsAmountAndAMultislotMoldsOutputPerSlot() {
        WidgetHolder ingot = layout("casting_mold_ingot_lava");
        TankWidget tank = widgets(ingot, TankWidget.class).getFirst();
        // The tank's capacity is the recipe's fluid amount of 250.
        assertEquals(250, tank.capacity);
        assertEquals(new Bounds(19, 6, 10, 14), tank.getBounds());
        // x == 90 singles out the output slot among the mold's slot widgets.
        SlotWidget output = widgets(ingot, MILFEmiSlotWidget.class).stream().filter(s -> s.getBounds().x() == 90).findFirst().orElseThrow();
        // The multislot ingot mold shows one output stack per slot, with amounts 1, 2 and 3.
        assertEquals(List.of(1L, 2L, 3L), output.getStack().getEmiStacks().stream().map(EmiStack::getAmount).toList());
        assertNotNull(output.getRecipe());
        assertEquals(1, widgets(ingot, MILFEmiArrowWidget.class).size());
        // The arrow texture is drawn at (45, 29).
        assertTrue(ingot.screen.blits.stream().anyMatch(b -> b.texture().getPath().endsWith("crucible_arrow.png") && b.x() == 45 && b.y() == 29));
        assertTrue(ingot.screen.items.stream().anyMatch(i -> i.stack().is(MILFBlocks.CLAY_MOLD_INGOT.asItem())));

        // A tool mold casts one result at a time.
        SlotWidget axeOutput = widgets(layout("casting_mold_axe_lava"), MILFEmiSlotWidget.class).stream().filter(s -> s.getBounds().x() == 90).findFirst().orElseThrow();
        // Unlike the ingot mold, the axe mold's output slot cycles through only one stack.
        assertEquals(1, axeOutput.getStack().getEmiStacks().size());
    }

    @Test
    void theBasinUpgraderAndPlacementViewsPlaceEachInputAndTheOutput() {
        WidgetHolder basin = layout("basin_flint_to_stick");
        assertEquals(250, widgets(basin, TankWidget.class).getFirst().capacity);
        List<MILFEmiSlotWidget> basinSlots = widgets(basin, MILFEmiSlotWidget.class);
        // Four input slots and then the output, which getLast reads.
        assertEquals(5, basinSlots.size());
        assertTrue(basinSlots.getLast().getStack().getEmiStacks().getFirst().getItemStack().is(Items.STICK));
        // The second texture widget carries the stir tooltip. The mouse position given is (0, 0).
        List<ClientTooltipComponent> stirs = widgets(basin, TextureWidget.class).get(1).getTooltip(0, 0);
        // The text is the stone basin stirs key followed by the stir count of 2.
        assertEquals("emi.category.milf.stone_basin.stirs_tooltip(2)", ((ClientTooltipComponent.ClientTextTooltip) stirs.getFirst()).text().text());
        // A recipe of one item shows it in the first slot and leaves the other three empty.
        assertEquals(List.of(false, true, true, true), widgets(layout("basin_charcoal_to_flint"), MILFEmiSlotWidget.class).subList(0, 4).stream().map(s -> s.getStack().getEmiStacks().getFirst().isEmpty()).toList());

        // Two materials fill two of the four spots around the grid, each with its own count.
        List<MILFEmiSlotWidget> upgrader = widgets(layout("mi_upgrader_bronze_to_steel_furnace"), MILFEmiSlotWidget.class);
        assertEquals(4, upgrader.size());
        // The slot at bounds (32, 36, 18, 18) holds a material whose count of 2 must show as the
        // stack amount.
        MILFEmiSlotWidget flint = upgrader.stream().filter(s -> s.getBounds().equals(new Bounds(32, 36, 18, 18))).findFirst().orElseThrow();
        assertEquals(2, flint.getStack().getAmount());

        List<MILFEmiSlotWidget> placement = widgets(layout("shaping_fire_clay_placement"), MILFEmiSlotWidget.class);
        assertEquals(5, placement.size());
        // The last slot is the output, drawn 26 by 26 at (19, 19) where the other slots are
        // smaller.
        assertEquals(new Bounds(19, 19, 26, 26), placement.getLast().getBounds());
    }
}
