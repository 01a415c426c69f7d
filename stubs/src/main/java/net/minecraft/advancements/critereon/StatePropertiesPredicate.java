// Stand-in for Minecraft's StatePropertiesPredicate: required block-state property values, by property name.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.world.level.block.state.properties.Property;

public class StatePropertiesPredicate {
    public static class Builder {
        private final JsonObject json = new JsonObject();

        public static Builder properties() { return new Builder(); }

        /**
         * Accepts any property, where the game's builder takes a Property<Boolean>; the value is
         * stored as text, as the game writes an exact match.
         */
        public Builder hasProperty(Property<?> property, boolean value) {
            json.addProperty(property.getName(), String.valueOf(value));
            return this;
        }

        public JsonObject toJson() { return json; }
    }
}
