/*
 * Generates the mod's item tag files under the "milf" namespace, adding the mod's items and some
 * Modern Industrialization hammers to vanilla, shared "c" and mod tags. Block items are obtained
 * through asItem() on registered blocks. Some tags are built from other tags: CERAMIC nests MOLDS,
 * HAMMERS takes an optional c:hammers tag, and BLOOMERY_COALS starts from vanilla coals and
 * removes charcoal.
 */
package dev.callara.milf.datagen.data.tags;

import aztech.modern_industrialization.MIItem;

import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class MILFItemTagsProvider extends ItemTagsProvider {
    public MILFItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, CompletableFuture<TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        // The superclass requires the block tag lookup future, although addTags below copies no
        // block tags.
        super(output, lookupProvider, blockTags, "milf", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Both drills are added to the vanilla pickaxe tag and to the shovel tag below, so tag
        // checks class them as both tools.
        this.tag(ItemTags.PICKAXES)
                .add(
                        MILFItems.BIG_BULKY_DRILL.get(),
                        MILFItems.CLUNKY_DRILL.get()
                );
        this.tag(ItemTags.SHOVELS)
            .add(
                MILFItems.BIG_BULKY_DRILL.get(),
                MILFItems.CLUNKY_DRILL.get()
            );
        // Only these four Modern Industrialization hammers are listed in this tag.
        this.tag(MILFItemTags.C_HAMMERS)
                .add(
                        MIItem.IRON_HAMMER.asItem(),
                        MIItem.STEEL_HAMMER.asItem(),
                        MIItem.DIAMOND_HAMMER.asItem(),
                        MIItem.NETHERITE_HAMMER.asItem()
                );
        this.tag(MILFItemTags.PLACEABLE_CLAY_BALLS)
                .add(MILFItems.POTTERY_CLAY_BALL.get(), MILFItems.FIRE_CLAY_BALL.get());
        // The c:hammers reference is optional, so the generated HAMMERS tag still loads when
        // nothing provides c:hammers. The stone hammer is always included.
        this.tag(MILFItemTags.HAMMERS)
                .add(MILFItems.STONE_HAMMER.get())
                .addOptionalTag(ResourceLocation.fromNamespaceAndPath("c", "hammers"))
        ;
        this.tag(MILFItemTags.CHISELS)
            .add(MILFItems.FLINT_CHISEL.get())
        ;
        this.tag(MILFItemTags.MOLDS)
            .add(
                MILFBlocks.CLAY_MOLD_AXE.get().asItem(),
                MILFBlocks.CLAY_MOLD_PICKAXE.get().asItem(),
                MILFBlocks.CLAY_MOLD_HAMMER.get().asItem(),
                MILFBlocks.CLAY_MOLD_HOE.get().asItem(),
                MILFBlocks.CLAY_MOLD_SWORD.get().asItem(),
                MILFBlocks.CLAY_MOLD_SHOVEL.get().asItem()
            );
        // MOLDS is nested by reference rather than copied, so any item later added to MOLDS also
        // counts as CERAMIC.
        this.tag(MILFItemTags.CERAMIC)
            .add(
                MILFBlocks.CLAY_CRUCIBLE.get().asItem(),
                MILFBlocks.CLAY_PLATE.get().asItem()
            )
            .addTag(MILFItemTags.MOLDS);
        // Vanilla COALS holds both coal and charcoal. The remove entry excludes charcoal, so this
        // tag matches coal only.
        this.tag(MILFItemTags.BLOOMERY_COALS)
            .addTag(ItemTags.COALS)
            .remove(Items.CHARCOAL)
        ;
        // Fired and unfired versions of the plate, the six tool molds and the crucible are listed,
        // which lets the fire pit plate hold a piece both before and after firing.
        this.tag(MILFItemTags.FIRE_PIT_PLATE_CAN_HOLD)
            .add(
                MILFBlocks.CLAY_PLATE.get().asItem(),
                MILFBlocks.CLAY_MOLD_AXE.get().asItem(),
                MILFBlocks.CLAY_MOLD_PICKAXE.get().asItem(),
                MILFBlocks.CLAY_MOLD_HAMMER.get().asItem(),
                MILFBlocks.CLAY_MOLD_HOE.get().asItem(),
                MILFBlocks.CLAY_MOLD_SWORD.get().asItem(),
                MILFBlocks.CLAY_MOLD_SHOVEL.get().asItem(),
                MILFBlocks.CLAY_CRUCIBLE.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_PLATE.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_AXE.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_HOE.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_SWORD.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL.get().asItem(),
                MILFBlocks.UNFIRED_CLAY_CRUCIBLE.get().asItem()
            );
        this.tag(MILFItemTags.STONE_NOSES)
            .add(MILFItems.STONE_NOSE.get(), MILFItems.NOSEAMINATION.get());
        // Both concoction tiers share one tag, so a single tag check covers either tier.
        this.tag(MILFItemTags.GRECALL_CONCOCTIONS)
            .add(MILFItems.GRECALL_CONCOCTION_T1.get(), MILFItems.GRECALL_CONCOCTION_T2.get());
    }
}
