// Stand-in for NeoForge's ConfiguredModel: a model as a block state shows it (rotated about X and Y).
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.function.Function;

public class ConfiguredModel {
    private final ModelFile model;
    private final int rotationX;
    private final int rotationY;

    /**
     * Only the model and its rotations are kept here, while NeoForge's ConfiguredModel also
     * carries uvLock and weight and writes them to the JSON.
     */
    public ConfiguredModel(ModelFile model, int rotationX, int rotationY) {
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
    }

    public ConfiguredModel(ModelFile model) { this(model, 0, 0); }

    public static Builder<?> builder() { return new Builder<>(null); }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
        return json;
    }

    public static class Builder<T> {
        private final Function<ConfiguredModel[], T> callback;
        private ModelFile model;
        private int rotationX;
        private int rotationY;

        Builder(Function<ConfiguredModel[], T> callback) { this.callback = callback; }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int rotationX) {
            this.rotationX = rotationX;
            return this;
        }

        public Builder<T> rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public ConfiguredModel[] build() { return new ConfiguredModel[] {new ConfiguredModel(model, rotationX, rotationY)}; }

        public T addModel() { return callback.apply(build()); }
    }
}
