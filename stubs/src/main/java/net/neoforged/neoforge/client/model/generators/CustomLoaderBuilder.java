// Stand-in for NeoForge's CustomLoaderBuilder: the "loader" of a model and the loader's own fields.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public abstract class CustomLoaderBuilder<T extends ModelBuilder<T>> {
    protected final T parent;
    protected final JsonObject json = new JsonObject();

    protected CustomLoaderBuilder(ResourceLocation loaderId, T parent) {
        this.parent = parent;
        json.addProperty("loader", loaderId.toString());
    }

    public T end() { return parent; }
}
