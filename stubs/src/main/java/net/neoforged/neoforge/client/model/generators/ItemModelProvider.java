// Stand-in for NeoForge's ItemModelProvider: item models (folder "item"), with the flat and hand-held sprite forms.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", ItemModelBuilder::new, existingFileHelper);
    }

    public ItemModelBuilder basicItem(Item item) { return sprite(item, "item/generated"); }

    public ItemModelBuilder handheldItem(Item item) { return sprite(item, "item/handheld"); }

    private ItemModelBuilder sprite(Item item, String parent) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return getBuilder(id.toString()).parent(new ModelFile(mcLoc(parent))).texture("layer0", id.withPrefix("item/"));
    }
}
