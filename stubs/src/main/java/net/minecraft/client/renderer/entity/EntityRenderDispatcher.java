// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer of an entity. Client players get the
// player renderer; other entity types get the renderer made from the provider registered for their type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context;
    private final ItemInHandRenderer itemInHandRenderer;
    private final PlayerRenderer playerRenderer;
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, Font font) {
        this.context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher, font);
        this.itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
        this.playerRenderer = new PlayerRenderer(context, false);
    }

    /** Makes and keeps the renderer for an entity type, as the game does with the registered providers. */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) { renderers.put(type, provider.create(context)); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderer;
        EntityRenderer<?> renderer = renderers.get(entity.getType());
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.getType());
        return (EntityRenderer<? super T>) renderer;
    }

    public ItemInHandRenderer getItemInHandRenderer() { return itemInHandRenderer; }
}
