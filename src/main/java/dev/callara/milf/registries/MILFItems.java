package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;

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
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MILostFavor.MOD_ID);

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
    public static final DeferredItem<Item> GRECALL_CONCOCTION_T2 = ITEMS.registerSimpleItem("grecall_concoction_t2");
    public static final DeferredItem<Item> BIG_BULKY_DRILL = ITEMS.registerSimpleItem("big_bulky_drill");
    public static final DeferredItem<Item> BOUND_SPIRIT = ITEMS.registerSimpleItem("bound_spirit");

    static {
        blockItem(MILFBlocks.STONE_BASIN);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_AXE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_HOE);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_SWORD);
        blockItem(MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL);
        blockItem(MILFBlocks.UNFIRED_CLAY_CRUCIBLE);
        blockItem(MILFBlocks.UNFIRED_SMALL_POT);
        blockItem(MILFBlocks.UNFIRED_BIG_POT);
        blockItem(MILFBlocks.REDACTED_BLOCK);
        blockItem(MILFBlocks.STONE_POLE);
        blockItem(MILFBlocks.POTTERY_CLAY);
        blockItem(MILFBlocks.FIRE_CLAY);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_VEINS);
        blockItem(MILFBlocks.EVERBURNING_ROOTS_HEART);
    }

    private static DeferredItem<BlockItem> blockItem(DeferredBlock<?> block) {
        return ITEMS.registerSimpleBlockItem(block);
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
