// Stand-in for NeoForge's ItemModelBuilder: a generated item model with its overrides (a model chosen by item properties).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    private final JsonArray overrides = new JsonArray();

    public ItemModelBuilder(ResourceLocation location, ExistingFileHelper existingFileHelper) { super(location, existingFileHelper); }

    /**
     * Here an override joins the list only when its end() is called, while NeoForge adds it as
     * soon as override() returns.
     */
    public OverrideBuilder override() { return new OverrideBuilder(); }

    @Override
    public JsonObject toJson() {
        JsonObject json = super.toJson();
        if (!overrides.isEmpty()) json.add("overrides", overrides);
        return json;
    }

    public class OverrideBuilder {
        private final JsonObject predicates = new JsonObject();
        private ModelFile model;

        public OverrideBuilder predicate(ResourceLocation key, float value) {
            predicates.addProperty(key.toString(), value);
            return this;
        }

        public OverrideBuilder model(ModelFile model) {
            this.model = model;
            return this;
        }

        public ItemModelBuilder end() {
            JsonObject json = new JsonObject();
            json.addProperty("model", model.getLocation().toString());
            json.add("predicate", predicates);
            overrides.add(json);
            return ItemModelBuilder.this;
        }
    }
}
