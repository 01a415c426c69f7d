// Stand-in for NeoForge's BlockStateProvider: block state files (assets/<ns>/blockstates/<block>.json) with the block and item
// models they build, and the common block shapes (simple, horizontal, cube).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final Map<Block, IGeneratedBlockState> registeredBlocks = new LinkedHashMap<>();
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override protected void registerModels() {}
        };
        itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override protected void registerModels() {}
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ResourceLocation mcLoc(String name) { return ResourceLocation.withDefaultNamespace(name); }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        return (VariantBlockStateBuilder) registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        return (MultiPartBlockStateBuilder) registeredBlocks.computeIfAbsent(block, b -> new MultiPartBlockStateBuilder());
    }

    /** A cube_all model named after the block, textured block/<path>. */
    public ModelFile cubeAll(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return models().cubeAll(id.getPath(), id.withPrefix("block/"));
    }

    /** Every state shows the model, unrotated. */
    public void simpleBlock(Block block, ModelFile model) { getVariantBuilder(block).setModels("", new ConfiguredModel(model)); }

    /** As simpleBlock, plus an item model that is a child of the block model. */
    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        itemModels().getBuilder(BuiltInRegistries.BLOCK.getKey(block).getPath()).parent(model);
    }

    /** The model turned by the block's horizontal facing (north faces away: 180 degrees). */
    public void horizontalBlock(Block block, ModelFile model) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(model)
                .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360).build());
    }

    @Override
    public void run() {
        registerStatesAndModels();
        registeredBlocks.forEach((block, state) -> {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            DataProvider.saveStable(state.toJson(), output.json(true, id.getNamespace(), "blockstates", id.getPath()));
        });
        blockModels.generateAll();
        itemModels.generateAll();
    }

    public interface IGeneratedBlockState {
        JsonObject toJson();
    }
}
