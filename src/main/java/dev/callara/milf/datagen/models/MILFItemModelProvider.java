/*
 * Generates the item model JSON files for the mod's items and block items during data generation.
 * registerModels picks one helper per item: flat sprites, tool-style handheld models, models that
 * inherit a block's model, dynamic fluid-container models for molds and the crucible, and a
 * waterskin whose appearance switches on an item property. The private helpers share one
 * id-to-path rule, so item ids, texture names and block model names must line up. A missing parent
 * file stops generation.
 */
package dev.callara.milf.datagen.models;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFFluids;
import dev.callara.milf.registries.MILFItems;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.ItemModelBuilder;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.client.model.generators.loaders.DynamicFluidContainerModelBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class MILFItemModelProvider extends ItemModelProvider {
  public MILFItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
    // The namespace passed here is where the item models are written, and basicItem and
    // handheldItem look up their default textures in it.
    super(output, "milf", existingFileHelper);
  }

  @Override
  protected void registerModels() {
    // basicItem writes a model with parent item/generated whose layer0 is item/<item path>, so
    // each item below needs a texture with exactly its own id.
    basicItem(MILFItems.WOODEN_AXE_HEAD.get());
    basicItem(MILFItems.WOODEN_HAMMER_HEAD.get());
    basicItem(MILFItems.WOODEN_HOE_HEAD.get());
    basicItem(MILFItems.WOODEN_PICKAXE_HEAD.get());
    basicItem(MILFItems.WOODEN_SHOVEL_HEAD.get());
    basicItem(MILFItems.WOODEN_SWORD_BLADE.get());

    basicItem(MILFItems.BRONZE_AXE_HEAD.get());
    basicItem(MILFItems.BRONZE_HAMMER_HEAD.get());
    basicItem(MILFItems.BRONZE_HOE_HEAD.get());
    basicItem(MILFItems.BRONZE_PICKAXE_HEAD.get());
    basicItem(MILFItems.BRONZE_SWORD_BLADE.get());
    basicItem(MILFItems.BRONZE_SHOVEL_HEAD.get());

    basicItem(MILFItems.LEAD_AXE_HEAD.get());
    basicItem(MILFItems.LEAD_HAMMER_HEAD.get());
    basicItem(MILFItems.LEAD_HOE_HEAD.get());
    basicItem(MILFItems.LEAD_PICKAXE_HEAD.get());
    basicItem(MILFItems.LEAD_SWORD_BLADE.get());
    basicItem(MILFItems.LEAD_SHOVEL_HEAD.get());

    basicItem(MILFItems.POTTERY_CLAY_BALL.get());
    basicItem(MILFItems.FIRE_CLAY_BALL.get());
    basicItem(MILFItems.UNFIRED_BRICK.get());
    basicItem(MILFItems.UNFIRED_FIRE_CLAY_BRICK.get());
    basicItem(MILFItems.CRUSHED_COPPER.get());
    basicItem(MILFItems.CRUSHED_GOLD.get());
    basicItem(MILFItems.CRUSHED_IRON.get());
    basicItem(MILFItems.CRUSHED_LEAD.get());
    basicItem(MILFItems.CRUSHED_TIN.get());
    basicItem(MILFItems.IRON_BLOOM.get());
    basicItem(MILFItems.STONE_ROD.get());

    basicItem(MILFItems.MI_UPGRADER.get());
    basicItem(MILFItems.MI_REPLACER.get());

    basicItem(MILFItems.FIRE_STRIKER.get());
    basicItem(MILFItems.BOUND_SPIRIT.get());
    basicItem(MILFItems.RECALL_CONCOCTION.get());
    basicItem(MILFItems.GRECALL_CONCOCTION_T1.get());
    basicItem(MILFItems.GRECALL_CONCOCTION_T2.get());

    basicItem(MILFItems.STONE_NOSE.get());
    basicItem(MILFItems.NOSEAMINATION.get());


    // These block items get a flat inventory sprite named after the item id instead of a 3D block
    // model.
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_AXE.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_SWORD.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_HOE.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER.asItem());
    basicItem(MILFBlocks.UNFIRED_CLAY_PLATE.asItem());
    basicItem(MILFBlocks.STONE_BASIN.asItem());
    basicItem(MILFBlocks.FIRE_PIT.asItem());
    basicItem(MILFBlocks.BLOOMERY_BASE.asItem());
    basicItem(MILFBlocks.UNFIRED_BLOOMERY_BASE.asItem());
    basicItem(MILFBlocks.CLAY_PLATE.asItem());
    basicItem(MILFBlocks.ROASTING_CONTRAPTION.asItem());
    basicItem(MILFBlocks.UNFIRED_SMALL_POT.asItem());

    // The crucible's item uses the unfired clay bucket sprite, not a texture named after its own
    // id.
    this.withExistingParent(MILFBlocks.UNFIRED_CLAY_CRUCIBLE.getId().toString(), mcLoc("item/generated"))
      .texture("layer0", MILostFavor.locate("item/unfired_clay_bucket"));

    // The vine item reuses the block texture as its flat sprite, so no separate item texture is
    // needed.
    this.withExistingParent(MILFBlocks.EVERBURNING_ROOTS_VINE.getId().toString(), mcLoc("item/generated"))
      .texture("layer0", MILostFavor.locate("block/everburning_roots_vine"));

    // handheldItem uses the item/handheld parent, so these items are shown in the hand angled like
    // tools.
    handheldItem(MILFItems.POTSHERD.get());
    handheldItem(MILFItems.BIG_BULKY_DRILL.get());
    handheldItem(MILFItems.CLUNKY_DRILL.get());
    handheldItem(MILFItems.FIRESTARTER.get());
    handheldItem(MILFItems.STONE_HAMMER.get());
    handheldItem(MILFItems.FLINT_CHISEL.get());
    handheldItem(MILFItems.MSSSecondOrder.get());

    // Each of these items renders as its block's own model, which must already exist under block/.
    simpleBlockItemModel(MILFBlocks.UNFIRED_BIG_POT);
    simpleBlockItemModel(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF);
    simpleBlockItemModel(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL);
    simpleBlockItemModel(MILFBlocks.CLAY_MOLD_ANVIL_FULL);
    simpleBlockItemModel(MILFBlocks.UNFIRED_KILN);
    simpleBlockItemModel(MILFBlocks.POT_BELLOWS);
    simpleBlockItemModel(MILFBlocks.STONE_ANVIL);
    simpleBlockItemModel(MILFBlocks.BRONZE_ANVIL);
    simpleBlockItemModel(MILFBlocks.KILN);
    simpleBlockItemModel(MILFBlocks.CALLARA_PLUSH);
    simpleBlockItemModel(MILFBlocks.KISUNY_PLUSH);
    simpleBlockItemModel(MILFBlocks.BRAZEN_BULL);
    simpleBlockItemModel(MILFBlocks.REDACTED_BLOCK);

    // Each mold gets a base sprite item/<id> and a fluid mask item/<id>_overlay, both named from
    // the block id.
    moldBlockItem(MILFBlocks.CLAY_MOLD_AXE);
    moldBlockItem(MILFBlocks.CLAY_MOLD_PICKAXE);
    moldBlockItem(MILFBlocks.CLAY_MOLD_SWORD);
    moldBlockItem(MILFBlocks.CLAY_MOLD_SHOVEL);
    moldBlockItem(MILFBlocks.CLAY_MOLD_HOE);
    moldBlockItem(MILFBlocks.CLAY_MOLD_HAMMER);

    // The crucible takes its textures from the clay bucket base and a bucket overlay, because its
    // item id doesn't match those sprite names.
    moldBlockItem(MILFBlocks.CLAY_CRUCIBLE, MILostFavor.locate("item/clay_bucket"), MILostFavor.locate("item/bucket_overlay"));

    // The full-waterskin model is built first so the override below has a model to point to.
    ItemModelBuilder waterskinFullModel = withExistingParent("item/waterskin_full", "item/handheld")
      .texture("layer0", MILostFavor.locate("item/waterskin_full"));

    // An item override switches to the full model when the "fluid" item property is 1 or higher;
    // below 1 the empty waterskin sprite is used.
    getBuilder(MILFItems.WATERSKIN.getId().getPath())
      .parent(getExistingFile(mcLoc("item/handheld")))
      .texture("layer0", MILostFavor.locate("item/waterskin"))
      .override()
        .predicate(MILostFavor.locate("fluid"), 1)
        .model(waterskinFullModel)
      .end();



  }

  /**
   * For a block with id path x, writes item model x with parent block/x, so the item draws exactly
   * as the placed block.
   */
  private void simpleBlockItemModel(DeferredBlock<? extends Block> block) {
    String blockId = block.getId().getPath();
    withExistingParent(blockId, MILostFavor.locate("block/" + blockId));
  }

  /**
   * Derives both textures from the block id, so a mold with id path y needs item/y and
   * item/y_overlay.
   */
  private void moldBlockItem(DeferredBlock<? extends Block> block) {
    moldBlockItem(block, MILostFavor.locate("item/" + block.getId().getPath()), MILostFavor.locate("item/" + block.getId().getPath() + "_overlay"));
  }

  /**
   * Builds a dynamic fluid-container model on the neoforge:default parent, fixed to DUMMY_FLUID;
   * applyTint colours the fluid layer, coverIsMask false keeps the base drawn as a plain cover,
   * and flipGas turns the fluid upside down for gaseous fluids.
   */
  private void moldBlockItem(DeferredBlock<? extends Block> block, ResourceLocation baseTexture, ResourceLocation fluidTexture) {
    this.withExistingParent(block.getId().getPath(), ResourceLocation.fromNamespaceAndPath("neoforge", "default"))
      .customLoader(DynamicFluidContainerModelBuilder::begin)
        .fluid(MILFFluids.DUMMY_FLUID.get())
        .coverIsMask(false)
        .applyTint(true)
        .flipGas(true)
        .end()
      .texture("base", baseTexture)
      .texture("fluid", fluidTexture);
  }
}
