// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape. The mod's
// getShape overrides ignore it, so only the entity-less empty context exists.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() {
        return EMPTY;
    }
}
