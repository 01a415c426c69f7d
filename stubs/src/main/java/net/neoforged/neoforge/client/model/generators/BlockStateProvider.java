// Stand-in for NeoForge's BlockStateProvider: block state files (assets/<ns>/blockstates/<block>.json) with the models they build.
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
    private final ModelProvider<BlockModelBuilder> blockModels;
    private final ItemModelProvider itemModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        blockModels = new ModelProvider<>(output, modid, "block", BlockModelBuilder::new, exFileHelper);
        itemModels = new ItemModelProvider(output, modid, exFileHelper);
    }

    protected abstract void registerStatesAndModels();

    public ModelProvider<BlockModelBuilder> models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ResourceLocation mcLoc(String name) { return ResourceLocation.withDefaultNamespace(name); }

    public VariantBlockStateBuilder getVariantBuilder(Block block) {
        // A block already given a multipart builder fails here with a ClassCastException from the
        // cast, while NeoForge checks first and throws IllegalStateException.
        return (VariantBlockStateBuilder) registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new);
    }

    public MultiPartBlockStateBuilder getMultipartBuilder(Block block) {
        return (MultiPartBlockStateBuilder) registeredBlocks.computeIfAbsent(block, b -> new MultiPartBlockStateBuilder());
    }

    public ModelFile cubeAll(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        return models().cubeAll(id.getPath(), id.withPrefix("block/"));
    }

    public void simpleBlock(Block block, ModelFile model) { getVariantBuilder(block).setModels("", new ConfiguredModel(model)); }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        itemModels().getBuilder(BuiltInRegistries.BLOCK.getKey(block).getPath()).parent(model);
    }

    public void horizontalBlock(Block block, ModelFile model) {
        getVariantBuilder(block).forAllStates(state -> ConfiguredModel.builder().modelFile(model)
                .rotationY(((int) state.getValue(BlockStateProperties.HORIZONTAL_FACING).toYRot() + 180) % 360).build());
    }

    @Override
    public void run() {
        // NeoForge clears its block models, item models and registered block states before this
        // call, but this stub does not, so a second run keeps what the first one registered.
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
