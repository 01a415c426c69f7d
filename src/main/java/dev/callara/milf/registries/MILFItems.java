/*
 * Registers the mod's items in one deferred items register. Plain items are registered by name,
 * items with their own classes come from a factory with optional properties, and block items are
 * added in a static block. Most block items go through blockItem, which wraps the block in a
 * default BlockItem. The blocks whose items need their own class or numbers are registered by
 * hand. Block holders are only resolved with get() inside suppliers, so each block must exist by
 * the time its item is created, and every entry appears only after register(IEventBus) attaches
 * the register.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.clay_molds.AbstractClayMoldBlockItem;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired.UnfiredAnvilMoldHalfBlock;
import dev.callara.milf.blocks.clay_molds.small.AbstractClayPlateBlockItem;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.MultislotMoldBlockItem;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlock;
import dev.callara.milf.items.ChiselItem;
import dev.callara.milf.items.grecall_concoction.GrecallConcoctionT1Item;
import dev.callara.milf.items.grecall_concoction.GrecallConcoctionT2Item;
import dev.callara.milf.items.recall_concoction.RecallConcoctionItem;
import dev.callara.milf.items.FireStrikerItem;
import dev.callara.milf.items.FirestarterItem;
import dev.callara.milf.items.MSSSecondOrderItem;
import dev.callara.milf.items.WaterskinItem;
import dev.callara.milf.items.mi.ClunkyDrillItem;
import dev.callara.milf.items.NoseaminationItem;
import dev.callara.milf.items.StoneNoseItem;
import dev.callara.milf.items.MIReplacerItem;
import dev.callara.milf.items.MIUpgraderItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Every item of the mod, the block items of its blocks included.
 */
public class MILFItems {
    /**
     * The single register every item here goes into, with all ids under the mod's namespace.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MILostFavor.MOD_ID);

    /**
     * registerSimpleItem builds a bare Item with default properties under the given id. The
     * wooden, bronze and lead rows each list the same six tool parts.
     */
    public static final DeferredItem<Item> WOODEN_AXE_HEAD = ITEMS.registerSimpleItem("wooden_axe_head");
    public static final DeferredItem<Item> WOODEN_HAMMER_HEAD = ITEMS.registerSimpleItem("wooden_hammer_head");
    public static final DeferredItem<Item> WOODEN_HOE_HEAD = ITEMS.registerSimpleItem("wooden_hoe_head");
    public static final DeferredItem<Item> WOODEN_PICKAXE_HEAD = ITEMS.registerSimpleItem("wooden_pickaxe_head");
    public static final DeferredItem<Item> WOODEN_SHOVEL_HEAD = ITEMS.registerSimpleItem("wooden_shovel_head");
    public static final DeferredItem<Item> WOODEN_SWORD_BLADE = ITEMS.registerSimpleItem("wooden_sword_blade");
    public static final DeferredItem<Item> BRONZE_AXE_HEAD = ITEMS.registerSimpleItem("bronze_axe_head");
    public static final DeferredItem<Item> BRONZE_HAMMER_HEAD = ITEMS.registerSimpleItem("bronze_hammer_head");
    public static final DeferredItem<Item> BRONZE_HOE_HEAD = ITEMS.registerSimpleItem("bronze_hoe_head");
    public static final DeferredItem<Item> BRONZE_PICKAXE_HEAD = ITEMS.registerSimpleItem("bronze_pickaxe_head");
    public static final DeferredItem<Item> BRONZE_SHOVEL_HEAD = ITEMS.registerSimpleItem("bronze_shovel_head");
    public static final DeferredItem<Item> BRONZE_SWORD_BLADE = ITEMS.registerSimpleItem("bronze_sword_blade");
    public static final DeferredItem<Item> LEAD_AXE_HEAD = ITEMS.registerSimpleItem("lead_axe_head");
    public static final DeferredItem<Item> LEAD_HAMMER_HEAD = ITEMS.registerSimpleItem("lead_hammer_head");
    public static final DeferredItem<Item> LEAD_HOE_HEAD = ITEMS.registerSimpleItem("lead_hoe_head");
    public static final DeferredItem<Item> LEAD_PICKAXE_HEAD = ITEMS.registerSimpleItem("lead_pickaxe_head");
    public static final DeferredItem<Item> LEAD_SHOVEL_HEAD = ITEMS.registerSimpleItem("lead_shovel_head");
    public static final DeferredItem<Item> LEAD_SWORD_BLADE = ITEMS.registerSimpleItem("lead_sword_blade");
    public static final DeferredItem<Item> POTTERY_CLAY_BALL = ITEMS.registerSimpleItem("pottery_clay_ball");
    public static final DeferredItem<Item> FIRE_CLAY_BALL = ITEMS.registerSimpleItem("fire_clay_ball");
    public static final DeferredItem<Item> UNFIRED_BRICK = ITEMS.registerSimpleItem("unfired_brick");
    public static final DeferredItem<Item> UNFIRED_FIRE_CLAY_BRICK = ITEMS.registerSimpleItem("unfired_fire_clay_brick");
    public static final DeferredItem<Item> CRUSHED_COPPER = ITEMS.registerSimpleItem("crushed_copper");
    public static final DeferredItem<Item> CRUSHED_GOLD = ITEMS.registerSimpleItem("crushed_gold");
    public static final DeferredItem<Item> CRUSHED_IRON = ITEMS.registerSimpleItem("crushed_iron");
    public static final DeferredItem<Item> CRUSHED_LEAD = ITEMS.registerSimpleItem("crushed_lead");
    public static final DeferredItem<Item> CRUSHED_TIN = ITEMS.registerSimpleItem("crushed_tin");
    public static final DeferredItem<Item> IRON_BLOOM = ITEMS.registerSimpleItem("iron_bloom");
    public static final DeferredItem<Item> STONE_ROD = ITEMS.registerSimpleItem("stone_rod");
    public static final DeferredItem<Item> STONE_HAMMER = ITEMS.registerSimpleItem("stone_hammer");
    public static final DeferredItem<Item> POTSHERD = ITEMS.registerSimpleItem("potsherd");
    public static final DeferredItem<Item> BIG_BULKY_DRILL = ITEMS.registerSimpleItem("big_bulky_drill");
    public static final DeferredItem<Item> BOUND_SPIRIT = ITEMS.registerSimpleItem("bound_spirit");
    /**
     * registerItem calls the item's constructor with properties. The entries without a properties
     * argument get default properties, so they keep the default stack size and have no durability.
     */
    public static final DeferredItem<RecallConcoctionItem> RECALL_CONCOCTION = ITEMS.registerItem("recall_concoction", RecallConcoctionItem::new);
    public static final DeferredItem<GrecallConcoctionT1Item> GRECALL_CONCOCTION_T1 = ITEMS.registerItem("grecall_concoction_t1", GrecallConcoctionT1Item::new);
    public static final DeferredItem<GrecallConcoctionT2Item> GRECALL_CONCOCTION_T2 = ITEMS.registerItem("grecall_concoction_t2", GrecallConcoctionT2Item::new);
    /**
     * Setting durability also caps the stack size at one, because damageable items do not stack.
     * The firestarter has 16 uses and the fire striker below has 64.
     */
    public static final DeferredItem<FirestarterItem> FIRESTARTER = ITEMS.registerItem("firestarter", FirestarterItem::new, new Item.Properties().durability(16));
    public static final DeferredItem<FireStrikerItem> FIRE_STRIKER = ITEMS.registerItem("fire_striker", FireStrikerItem::new, new Item.Properties().durability(64));
    /**
     * stacksTo(1) allows one waterskin per slot. The clunky drill below is capped the same way,
     * without being given durability.
     */
    public static final DeferredItem<WaterskinItem> WATERSKIN = ITEMS.registerItem("waterskin", WaterskinItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<ClunkyDrillItem> CLUNKY_DRILL = ITEMS.registerItem("clunky_drill", ClunkyDrillItem::new, new Item.Properties().stacksTo(1));
    public static final DeferredItem<MSSSecondOrderItem> MSSSecondOrder = ITEMS.registerItem("ms_s_second_order", MSSSecondOrderItem::new);
    public static final DeferredItem<StoneNoseItem> STONE_NOSE = ITEMS.registerItem("stone_nose", StoneNoseItem::new);
    public static final DeferredItem<NoseaminationItem> NOSEAMINATION = ITEMS.registerItem("noseamination", NoseaminationItem::new);
    public static final DeferredItem<MIUpgraderItem> MI_UPGRADER = ITEMS.registerItem("mi_upgrader", MIUpgraderItem::new);
    public static final DeferredItem<MIReplacerItem> MI_REPLACER = ITEMS.registerItem("mi_replacer", MIReplacerItem::new);
    public static final DeferredItem<ChiselItem> FLINT_CHISEL = ITEMS.registerItem("flint_chisel", ChiselItem::new);

    static {
        // Runs once, when the class is first loaded. Because calling register(IEventBus) loads the
        // class first, these entries are queued before the register is attached. The returned
        // holders are dropped, so these items are not reachable through fields of this class.
        blockItem(MILFBlocks.STONE_BASIN);
        blockItem(MILFBlocks.STONE_ANVIL);
        blockItem(MILFBlocks.BRONZE_ANVIL);
        blockItem(MILFBlocks.KILN);
        blockItem(MILFBlocks.BLOOMERY_BASE);
        blockItem(MILFBlocks.POT_BELLOWS);
        // The crucible item is an anonymous AbstractClayMoldBlockItem subclass (the empty braces).
        // Its capacity is read from ClayCrucibleBlockEntity.CAPACITY, so the item and the block
        // entity use the same constant, and it stacks to one.
        ITEMS.register("clay_crucible", () -> new AbstractClayMoldBlockItem(MILFBlocks.CLAY_CRUCIBLE.get(), new Item.Properties().stacksTo(1), ClayCrucibleBlockEntity.CAPACITY) {});
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_AXE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_HOE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_SWORD);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL);
        blockItem(MILFBlocks.FIRE_PIT);
        blockItem(MILFBlocks.ROASTING_CONTRAPTION);
        blockItem(MILFBlocks.BRAZEN_BULL);
        blockItem(MILFBlocks.KISUNY_PLUSH);
        blockItem(MILFBlocks.CALLARA_PLUSH);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_BASE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_INGOT);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_ROD);
        // The anvil mold half uses an item class nested in its block instead of the default
        // BlockItem.
        ITEMS.register("unfired_clay_mold_anvil_half", () -> new UnfiredAnvilMoldHalfBlock.UnfiredAnvilMoldHalfBlockItem(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get(), new Item.Properties()));
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL);
        // The unfired and fired plates share AbstractClayPlateBlockItem and differ only in the
        // block they place.
        ITEMS.register("unfired_clay_plate", () -> new AbstractClayPlateBlockItem(MILFBlocks.UNFIRED_CLAY_PLATE.get(), new Item.Properties()));
        ITEMS.register("clay_plate", () -> new AbstractClayPlateBlockItem(MILFBlocks.CLAY_PLATE.get(), new Item.Properties()));
        blockItem(MILFBlocks.FIRE_PIT_PLATE);
        blockItem(MILFBlocks.UNFIRED_BLOOMERY_BASE);
        blockItem(MILFBlocks.UNFIRED_KILN);
        // Each fired tool mold gets a ClayMoldBlockItem, while the unfired molds earlier in the
        // block use the default BlockItem from blockItem.
        ITEMS.register("clay_mold_axe", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_AXE.get(), new Item.Properties()));
        ITEMS.register("clay_mold_hammer", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_HAMMER.get(), new Item.Properties()));
        ITEMS.register("clay_mold_pickaxe", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_PICKAXE.get(), new Item.Properties()));
        ITEMS.register("clay_mold_hoe", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_HOE.get(), new Item.Properties()));
        ITEMS.register("clay_mold_sword", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_SWORD.get(), new Item.Properties()));
        ITEMS.register("clay_mold_shovel", () -> new ClayMoldBlock.ClayMoldBlockItem(MILFBlocks.CLAY_MOLD_SHOVEL.get(), new Item.Properties()));
        // The mold base is again an anonymous AbstractClayMoldBlockItem, but its capacity is the
        // literal 1000 rather than a constant read from elsewhere, as the crucible's is.
        ITEMS.register("clay_mold_base", () -> new AbstractClayMoldBlockItem(MILFBlocks.CLAY_MOLD_BASE.get(), new Item.Properties(), 1000) {});
        // The ingot and rod molds share MultislotMoldBlockItem and differ only in their block and
        // the two numbers passed: 250 and 3 here, 125 and 4 for the rod.
        ITEMS.register("clay_mold_ingot", () -> new MultislotMoldBlockItem(MILFBlocks.CLAY_MOLD_INGOT.get(), new Item.Properties(), 250, 3));
        ITEMS.register("clay_mold_rod", () -> new MultislotMoldBlockItem(MILFBlocks.CLAY_MOLD_ROD.get(), new Item.Properties(), 125, 4));
        // Like the unfired half, the full anvil mold uses an item class nested in its block,
        // AnvilMoldBlock.
        ITEMS.register("clay_mold_anvil_full", () -> new AnvilMoldBlock.AnvilMoldBlockItem(MILFBlocks.CLAY_MOLD_ANVIL_FULL.get(), new Item.Properties()));
        // The unfired crucible gets a default BlockItem, unlike the fired crucible, which is
        // registered with its own class.
        blockItem(MILFBlocks.UNFIRED_CLAY_CRUCIBLE);
        blockItem(MILFBlocks.UNFIRED_SMALL_POT);
        blockItem(MILFBlocks.UNFIRED_BIG_POT);
        blockItem(MILFBlocks.REDACTED_BLOCK);
        blockItem(MILFBlocks.STONE_POLE);
        blockItem(MILFBlocks.POTTERY_CLAY);
        blockItem(MILFBlocks.FIRE_CLAY);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_VEINS);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_HEART);
        blockItem(MILFBlocks.EVERBURNING_ROOTS);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_VINE);
    }

    /**
     * Registers a default BlockItem under the block's own id. Callers in this class ignore the
     * returned holder.
     */
    private static DeferredItem<BlockItem> blockItem(DeferredBlock<?> block) {
        return ITEMS.registerSimpleBlockItem(block);
    }

    /**
     * Attaches the items register to the bus. Until this has run and registration has happened,
     * the DeferredItem holders cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
