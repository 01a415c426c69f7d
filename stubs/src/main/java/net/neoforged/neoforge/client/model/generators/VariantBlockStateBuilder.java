// Stand-in for NeoForge's VariantBlockStateBuilder: a block state file of "variants", one entry per state ("prop=value,...").
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class VariantBlockStateBuilder implements BlockStateProvider.IGeneratedBlockState {
    private final Block owner;
    private final JsonObject variants = new JsonObject();

    VariantBlockStateBuilder(Block owner) { this.owner = owner; }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        for (BlockState state : owner.getStateDefinition().getPossibleStates()) {
            String key = state.getProperties().stream().sorted(Comparator.comparing(Property::getName))
                    .map(property -> property.getName() + "=" + valueName(state, property)).collect(Collectors.joining(","));
            setModels(key, mapper.apply(state));
        }
        return this;
    }

    /**
     * A key given twice is silently replaced here, unlike NeoForge, which throws when a state
     * already has models.
     */
    void setModels(String stateKey, ConfiguredModel... models) { variants.add(stateKey, models(models)); }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) { return property.getName(state.getValue(property)); }

    static JsonElement models(ConfiguredModel[] models) {
        if (models.length == 1) return models[0].toJson();
        JsonArray array = new JsonArray();
        for (ConfiguredModel model : models) array.add(model.toJson());
        return array;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.add("variants", variants);
        return json;
    }
}
