/*
 * Generates the block-state JSON for the mod's blocks during data generation, along with several
 * block models and a few item models. registerStatesAndModels is the single entry point. It sends
 * each block to a stock NeoForge helper or to one of the private helpers below. Those helpers use
 * the variant builder when each state maps to exactly one model, and the multipart builder when
 * several models stack or are shown per condition. Most models are hand-written files fetched with
 * getExistingFile. The mold helpers build child models on the fly and also emit item models that
 * point at them.
 */
package dev.callara.milf.datagen.models;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.blocks.bloomery.AbstractBloomeryBaseBlock;
import dev.callara.milf.blocks.brazen_bull.BrazenBullBlock;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.AbstractAnvilMoldBlock;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.unfired.UnfiredAnvilMoldHalfBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.AbstractMoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.AbstractFiredMoldBaseBlock;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlock;
import dev.callara.milf.blocks.fire_pit.FirePitBlock;
import dev.callara.milf.registries.MILFBlocks;

import net.minecraft.core.Direction;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.client.model.generators.BlockModelBuilder;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

public class MILFBlockStateProvider extends BlockStateProvider {
    /**
     * Passes the "milf" namespace, so every generated file lands under that mod id. The
     * ExistingFileHelper is what lets getExistingFile confirm that referenced models exist when
     * generation runs.
     */
    public MILFBlockStateProvider(PackOutput output, ExistingFileHelper exFileHelper) {
        super(output, "milf", exFileHelper);
    }

    /**
     * Every block registered here gets exactly one block-state definition. Listing the same block
     * twice, or a block whose states the chosen helper cannot read, makes generation fail rather
     * than silently skip.
     */
    @Override
    protected void registerStatesAndModels() {
        // Unfired molds take one overlay texture. The blank, ingot and rod molds share the same
        // parent models and differ only in that overlay.
        unfiredBaseMold(MILFBlocks.UNFIRED_CLAY_MOLD_BASE,MILostFavor.locate("block/overlay/mold_base_overlay_blank"));
        unfiredBaseMold(MILFBlocks.UNFIRED_CLAY_MOLD_INGOT,MILostFavor.locate("block/overlay/unfired_mold_base_overlay_ingots"));
        unfiredBaseMold(MILFBlocks.UNFIRED_CLAY_MOLD_ROD, MILostFavor.locate("block/overlay/unfired_mold_base_overlay_rods"));

        // Fired molds take a second overlay as well. The blank mold passes the same blank texture
        // for both slots, so its second layer adds nothing new.
        baseMold(MILFBlocks.CLAY_MOLD_BASE, MILostFavor.locate("block/overlay/mold_base_overlay_blank"),MILostFavor.locate("block/overlay/mold_base_overlay_blank"));
        baseMold(MILFBlocks.CLAY_MOLD_INGOT,MILostFavor.locate("block/overlay/mold_base_overlay_ingots"),MILostFavor.locate("block/overlay/mold_base_overlay_overlay_ingots"));
        baseMold(MILFBlocks.CLAY_MOLD_ROD,MILostFavor.locate("block/overlay/mold_base_overlay_rods"),MILostFavor.locate("block/overlay/mold_base_overlay_overlay_rods"));

        // simpleBlock gives every state of the block the same unrotated model. Here the models are
        // hand-made files, and getExistingFile requires them to be present when generation runs.
        simpleBlock(MILFBlocks.STONE_BASIN.get(),
                models().getExistingFile(MILostFavor.locate("block/stone_basin")));

        simpleBlock(MILFBlocks.UNFIRED_CLAY_CRUCIBLE.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_crucible")));

        simpleBlock(MILFBlocks.UNFIRED_SMALL_POT.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_small_pot")));

        simpleBlock(MILFBlocks.UNFIRED_BIG_POT.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_big_pot")));

        simpleBlock(MILFBlocks.UNFIRED_CLAY_PLATE.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_plate")));

        simpleBlock(MILFBlocks.CLAY_PLATE.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_plate")));

        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_AXE.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_axe")));
        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_hammer")));
        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_pickaxe")));
        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_HOE.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_hoe")));
        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_SWORD.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_sword")));
        simpleBlock(MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_shovel")));

        simpleBlock(MILFBlocks.CLAY_MOLD_AXE.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_axe")));
        simpleBlock(MILFBlocks.CLAY_MOLD_HAMMER.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_hammer")));
        simpleBlock(MILFBlocks.CLAY_MOLD_PICKAXE.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_pickaxe")));
        simpleBlock(MILFBlocks.CLAY_MOLD_HOE.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_hoe")));
        simpleBlock(MILFBlocks.CLAY_MOLD_SWORD.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_sword")));
        simpleBlock(MILFBlocks.CLAY_MOLD_SHOVEL.get(),
                models().getExistingFile(MILostFavor.locate("block/clay_mold_shovel")));

        simpleBlock(MILFBlocks.REDACTED_BLOCK.get(),
                models().getExistingFile(MILostFavor.locate("block/redacted_block")));

        // horizontalBlock rotates one existing model by the block's horizontal facing, so each of
        // these blocks must carry the HORIZONTAL_FACING property.
        horizontalBlock(MILFBlocks.BRONZE_ANVIL.get(),
                models().getExistingFile(MILostFavor.locate("block/bronze_anvil")));

        horizontalBlock(MILFBlocks.STONE_ANVIL.get(),
                models().getExistingFile(MILostFavor.locate("block/stone_anvil")));

        horizontalBlock(MILFBlocks.KILN.get(),
                models().getExistingFile(MILostFavor.locate("block/kiln")));

        horizontalBlock(MILFBlocks.UNFIRED_KILN.get(),
                models().getExistingFile(MILostFavor.locate("block/unfired_kiln")));

        horizontalBlock(MILFBlocks.POT_BELLOWS.get(),
                models().getExistingFile(MILostFavor.locate("block/pot_bellows")));

        horizontalBlock(MILFBlocks.ROASTING_CONTRAPTION.get(),
                models().getExistingFile(MILostFavor.locate("block/roasting_contraption")));

        // The model path differs from the block's registry name, so renaming either one means
        // updating this string by hand.
        horizontalBlock(MILFBlocks.KISUNY_PLUSH.get(),
                models().getExistingFile(MILostFavor.locate("block/brindle_plush")));

        horizontalBlock(MILFBlocks.CALLARA_PLUSH.get(),
                models().getExistingFile(MILostFavor.locate("block/alder_plush")));

        // simpleBlockWithItem writes the block state and an item model that points at the same
        // block model. The model is generated as a cube_all child named after the registry path,
        // with its "all" texture replaced.
        simpleBlockWithItem(MILFBlocks.BURNING_COAL.get(),
                models().withExistingParent(MILFBlocks.BURNING_COAL.getId().getPath(), mcLoc("block/cube_all"))
                        .texture("all", MILostFavor.locate("block/burning_coal_block")));

        simpleBlockWithItem(MILFBlocks.MOLDED_BLOCK.get(),
                models().withExistingParent(MILFBlocks.MOLDED_BLOCK.getId().getPath(), mcLoc("block/cube_all"))
                        .texture("all", MILostFavor.locate("block/pottery_clay")));

        simpleBlockWithItem(MILFBlocks.CHISELED_BLOCK.get(),
                models().withExistingParent(MILFBlocks.CHISELED_BLOCK.getId().getPath(), mcLoc("block/cube_all"))
                        .texture("all", mcLoc("block/stone")));

        // cubeAll builds a cube_all model whose texture path is derived from the block's own
        // registry name. A matching texture file must therefore exist.
        simpleBlockWithItem(MILFBlocks.POTTERY_CLAY.get(),
                cubeAll(MILFBlocks.POTTERY_CLAY.get()));

        simpleBlockWithItem(MILFBlocks.FIRE_CLAY.get(),
                cubeAll(MILFBlocks.FIRE_CLAY.get()));

        simpleBlockWithItem(MILFBlocks.EVERBURNING_ROOTS.get(),
                cubeAll(MILFBlocks.EVERBURNING_ROOTS.get()));

        simpleBlockWithItem(MILFBlocks.EVERBURNING_ROOTS_VEINS.get(),
                cubeAll(MILFBlocks.EVERBURNING_ROOTS_VEINS.get()));

        simpleBlockWithItem(MILFBlocks.EVERBURNING_ROOTS_HEART.get(),
                cubeAll(MILFBlocks.EVERBURNING_ROOTS_HEART.get()));

        // Uses the leaves template with the cutout render type, so transparent pixels of the vine
        // texture are cut out instead of drawn opaque.
        simpleBlockWithItem(MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.get(),
                models().leaves(MILFBlocks.EVERBURNING_ROOTS_VINE_BLOCK.getId().getPath(), MILostFavor.locate("block/everburning_roots_vine")).renderType("cutout")
        );

        // The vine is a multiface block, so it is generated as a multipart with one rotated copy
        // of a flat model per face.
        everburningRootsVine(MILFBlocks.EVERBURNING_ROOTS_VINE);


        // Parents directly on the clay plate model with no texture overrides, so the fire pit
        // plate renders identically to the clay plate.
        simpleBlockWithItem(MILFBlocks.FIRE_PIT_PLATE.get(),
                models().withExistingParent(MILFBlocks.FIRE_PIT_PLATE.getId().getPath(), MILostFavor.locate("block/clay_plate")));

        simpleBlockWithItem(MILFBlocks.STONE_POLE.get(),
                models().getExistingFile(MILostFavor.locate("block/stone_pole")));

        // Picks between two existing models by a boolean property and rotates by facing. The false
        // model comes first in the argument list, then the true model.
        horizontalBlockWithBooleanProperty(MILFBlocks.BRAZEN_BULL, BrazenBullBlock.KISU_INSIDE, models().getExistingFile(MILostFavor.locate("block/brazen_bull")), models().getExistingFile(MILostFavor.locate("block/brazen_bull_brindle")));
        horizontalBlockWithBooleanProperty(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL, AbstractAnvilMoldBlock.SIDE, models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_anvil_full")), models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_anvil_full_side")));
        horizontalBlockWithBooleanProperty(MILFBlocks.CLAY_MOLD_ANVIL_FULL, AbstractAnvilMoldBlock.SIDE, models().getExistingFile(MILostFavor.locate("block/clay_mold_anvil_full")), models().getExistingFile(MILostFavor.locate("block/clay_mold_anvil_full_side")));

        // Same boolean model switch, but with no rotation, so these blocks need no facing
        // property.
        blockWithBooleanProperty(MILFBlocks.UNFIRED_BLOOMERY_BASE, AbstractBloomeryBaseBlock.FIRE_PIT_PART, models().getExistingFile(MILostFavor.locate("block/unfired_bloomery_base")), models().getExistingFile(MILostFavor.locate("block/unfired_bloomery_base_fire_pit_part")));
        blockWithBooleanProperty(MILFBlocks.BLOOMERY_BASE, AbstractBloomeryBaseBlock.FIRE_PIT_PART, models().getExistingFile(MILostFavor.locate("block/bloomery_base")), models().getExistingFile(MILostFavor.locate("block/bloomery_base_fire_pit_part")));

        clayCrucible(MILFBlocks.CLAY_CRUCIBLE);
        firePit(MILFBlocks.FIRE_PIT);

        unfiredAnvilHalfMold(MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF);
    }

    /**
     * The model name here is a fixed string rather than the block's registry path. The glow_lichen
     * parent expects its texture under the "glow_lichen" key, which is why that key is overridden.
     */
    private void everburningRootsVine(DeferredBlock<? extends Block> block) {
        ModelFile everburningRootsVine = models().withExistingParent("everburning_roots_vine", mcLoc("block/glow_lichen")).texture("glow_lichen", MILostFavor.locate("block/everburning_roots_vine")).renderType("cutout");

        // Multipart parts are evaluated independently. A state with three faces set therefore
        // renders three rotated copies, and a state with no faces set renders nothing.
        MultiPartBlockStateBuilder builder = getMultipartBuilder(block.get());

        // One rotated part per face, shown when that face is set (north is the unrotated model)
        for (Direction direction : Direction.values()) {
            // Both angles start at 0, so NORTH, which the switch does not list, keeps the
            // unrotated model.
            int rotationX = 0;
            int rotationY = 0;

            switch (direction) {
                // DOWN and UP tilt the model around X. Horizontal faces turn around Y: for
                // example, EAST gets rotationY 90 and rotationX 0.
                case DOWN -> rotationX = 90;
                case UP -> rotationX = 270;
                case SOUTH -> rotationY = 180;
                case WEST -> rotationY = 270;
                case EAST -> rotationY = 90;
            }

            builder
                    .part()
                    .modelFile(everburningRootsVine)
                    .rotationY(rotationY)
                    .rotationX(rotationX)
                    .addModel()

                    .condition(MultifaceBlock.getFaceProperty(direction), true)
                    .end();
        }
    }

    /**
     * The checks run in priority order. If VERTICAL is true, the vertical model wins even when
     * FIRE_PIT_PART is also true. The block must have VERTICAL, FIRE_PIT_PART and
     * HORIZONTAL_FACING, or getValue throws during generation.
     */
    private void unfiredAnvilHalfMold(DeferredBlock<? extends Block> block) {
        getVariantBuilder(block.get()).forAllStates(state -> {
            ModelFile model;
            if(state.getValue(UnfiredAnvilMoldHalfBlock.VERTICAL)){
                model = models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_anvil_half_vertical"));
            } else if(state.getValue(AbstractMoldBaseBlock.FIRE_PIT_PART)){
                model = models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_anvil_half_fire_pit_part"));
            } else {
                model = models().getExistingFile(MILostFavor.locate("block/unfired_clay_mold_anvil_half"));
            }
            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(((int)state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360)
                    .build();
        });
    }

    private void firePit(DeferredBlock<FirePitBlock> block){
        // The first part has no condition, so the empty pit model always renders. Exactly one log
        // part is added on top when LOGS equals 1, 2, 3 or 4.
        getMultipartBuilder(block.get()).part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/fire_pit")))
                .addModel()
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/fire_pit_logs_1")))
                .addModel()
                .condition(FirePitBlock.LOGS, 1)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/fire_pit_logs_2")))
                .addModel()
                .condition(FirePitBlock.LOGS, 2)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/fire_pit_logs_3")))
                .addModel()
                .condition(FirePitBlock.LOGS, 3)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/fire_pit_logs_4")))
                .addModel()
                .condition(FirePitBlock.LOGS, 4)
                .end()
        ;
    }

    private void clayCrucible(DeferredBlock<ClayCrucibleBlock> block){
        // The plain crucible shows only when KILN_PART and DIRT are both false. For example,
        // KILN_PART false, DIRT false and SEALED true renders clay_crucible plus
        // clay_crucible_lid.
        getMultipartBuilder(block.get()).part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/clay_crucible")))
                .addModel()
                .condition(ClayCrucibleBlock.KILN_PART,false)
                .condition(ClayCrucibleBlock.DIRT,false)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/clay_crucible_kiln_part")))
                .addModel()
                .condition(ClayCrucibleBlock.KILN_PART,true)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/clay_crucible_dirt")))
                .addModel()
                .condition(ClayCrucibleBlock.DIRT,true)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/clay_crucible_lid")))
                .addModel()
                .condition(ClayCrucibleBlock.KILN_PART,false)
                .condition(ClayCrucibleBlock.SEALED,true)
                .end()
                .part()
                .modelFile(models().getExistingFile(MILostFavor.locate("block/clay_crucible_kiln_part_lid")))
                .addModel()
                .condition(ClayCrucibleBlock.KILN_PART,true)
                .condition(ClayCrucibleBlock.SEALED,true)
                .end();
    }

    /**
     * The lambda runs once for every block state, including each facing. The same two model names,
     * "_normal" and "_fire_pit", are requested again each time, and the same textures are set on
     * them, so the output stays at two models per block.
     */
    private void baseMold(DeferredBlock<? extends AbstractFiredMoldBaseBlock> block, ResourceLocation overlay, ResourceLocation overlay_overlay){
        String blockName = block.getId().getPath();
        getVariantBuilder(block.get()).forAllStates(state -> {

            boolean isFirePitPart = state.getValue(AbstractMoldBaseBlock.FIRE_PIT_PART);

            String variantName = "block/" + blockName + (isFirePitPart ? "_fire_pit" : "_normal");

            BlockModelBuilder model = isFirePitPart ?
                    models().withExistingParent(variantName, MILostFavor.locate("block/clay_mold_base_fire_pit_part"))
                    : models().withExistingParent(variantName, MILostFavor.locate("block/clay_mold_base"));
            // The item model uses the standalone (non fire pit) variant
            if(!isFirePitPart){
                // The item model is a child of the generated "_normal" block model and is named
                // after the block. It is requested again on every non-fire-pit state with the same
                // parent.
                itemModels().withExistingParent("item/" + blockName, model.getLocation());
            }

            // The keys "1" and "2" must match the texture variables declared in the clay_mold_base
            // parent models. Otherwise the overlays would not be applied.
            model.texture("1", overlay);
            model.texture("2", overlay_overlay);

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360)
                    .build();
        });
    }

    /**
     * Mirrors baseMold, but uses the unfired parent models and sets only the "1" overlay texture.
     */
    private void unfiredBaseMold(DeferredBlock<UnfiredMoldBaseBlock> block, ResourceLocation overlay){
        String blockName = block.getId().getPath();
        getVariantBuilder(block.get()).forAllStates(state -> {

            boolean isFirePitPart = state.getValue(AbstractMoldBaseBlock.FIRE_PIT_PART);

            String variantName = "block/" + blockName + (isFirePitPart ? "_fire_pit" : "_normal");

            BlockModelBuilder model = isFirePitPart ?
                    models().withExistingParent(variantName, MILostFavor.locate("block/unfired_clay_mold_base_fire_pit_part"))
                    : models().withExistingParent(variantName, MILostFavor.locate("block/unfired_clay_mold_base"));
            // The item model uses the standalone (non fire pit) variant
            if(!isFirePitPart){
                itemModels().withExistingParent("item/" + blockName, model.getLocation());
            }

            model.texture("1", overlay);


            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360)
                    .build();
        });
    }

    /**
     * Helper for blocks that have both a horizontal facing and one boolean switch. Every state
     * gets one of the two models, rotated with the (toYRot + 180) % 360 rule, so SOUTH gets 180.
     */
    private void horizontalBlockWithBooleanProperty(DeferredBlock<? extends Block> block, BooleanProperty property, ModelFile modelWhenFalse, ModelFile modelWhenTrue){
        getVariantBuilder(block.get()).forAllStates(state -> {
            ModelFile model = state.getValue(property) ? modelWhenTrue : modelWhenFalse;

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360)
                    .build();
        });
    }

    /**
     * The model depends on the boolean property alone, so states that differ only in other
     * properties all get the same unrotated model.
     */
    private void blockWithBooleanProperty(DeferredBlock<? extends Block> block, BooleanProperty property, ModelFile modelWhenFalse, ModelFile modelWhenTrue){
        getVariantBuilder(block.get()).forAllStates(state -> {
            ModelFile model = state.getValue(property) ? modelWhenTrue : modelWhenFalse;

            return ConfiguredModel.builder()
                    .modelFile(model)
                    .build();
        });
    }
}
