// Stand-in for NeoForge's ModelBuilder: a generated model (parent, render type, textures, custom loader), written as model JSON.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected final ExistingFileHelper existingFileHelper;
    private ModelFile parent;
    private String renderType;
    private final JsonObject textures = new JsonObject();
    private CustomLoaderBuilder<T> customLoader;

    protected ModelBuilder(ResourceLocation location, ExistingFileHelper existingFileHelper) {
        super(location);
        this.existingFileHelper = existingFileHelper;
    }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }

    public T parent(ModelFile parent) {
        this.parent = parent;
        return self();
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ".png", "textures")) throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        textures.addProperty(key, texture.toString());
        return self();
    }

    public T renderType(String renderType) {
        this.renderType = ResourceLocation.parse(renderType).toString();
        return self();
    }

    public <L extends CustomLoaderBuilder<T>> L customLoader(BiFunction<T, ExistingFileHelper, L> factory) {
        L loader = factory.apply(self(), existingFileHelper);
        customLoader = loader;
        return loader;
    }

    /**
     * Only parent, render type, textures and the loader's fields are written here, unlike
     * NeoForge, which also writes elements, display transforms, ambient occlusion and GUI light
     * when they are set.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        if (parent != null) json.addProperty("parent", parent.getLocation().toString());
        if (renderType != null) json.addProperty("render_type", renderType);
        if (!textures.isEmpty()) json.add("textures", textures);
        if (customLoader != null) customLoader.json.entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
        return json;
    }
}
