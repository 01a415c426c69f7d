// Stand-in for Minecraft's RecipeManager: the recipes loaded from data packs, looked up by type or id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();

    /**
     * Replaces every recipe with those decoded from the given JSON files (id -> file contents), kept in
     * the map's order. "type" names the serializer; a file that fails to decode is reported and skipped.
     */
    public void load(Map<ResourceLocation, JsonElement> jsons) {
        Map<ResourceLocation, RecipeHolder<?>> loaded = new LinkedHashMap<>();
        jsons.forEach((id, json) -> {
            try {
                loaded.put(id, new RecipeHolder<>(id, decode(json)));
            } catch (RuntimeException e) {
                System.err.println("Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        });
        byId = loaded;
    }

    private static Recipe<?> decode(JsonElement json) {
        if (!(json instanceof JsonObject object) || !object.has("type")) throw new IllegalArgumentException("Missing recipe type");
        ResourceLocation type = ResourceLocation.parse(object.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getOptional(type)
                .orElseThrow(() -> new IllegalArgumentException("Unknown recipe serializer " + type));
        DataResult<? extends Recipe<?>> result = serializer.codec().codec().parse(JsonOps.INSTANCE, json);
        return result.getOrThrow(IllegalArgumentException::new);
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> result = new ArrayList<>();
        for (RecipeHolder<?> recipe : byId.values()) if (recipe.value().getType() == type) result.add((RecipeHolder<T>) recipe);
        return result;
    }

    /** The first recipe of the type that matches; an empty input matches nothing. */
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        return getAllRecipesFor(type).stream().filter(recipe -> recipe.value().matches(input, level)).findFirst();
    }

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(byId.values()); }
}
