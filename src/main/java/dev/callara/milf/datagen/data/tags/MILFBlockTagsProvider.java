/*
 * Generates the mod's block tag files under the "milf" namespace during data generation. addTags
 * fills four tags from registered blocks; each call to tag() builds one tag file, and the same
 * block may appear in more than one tag.
 */
package dev.callara.milf.datagen.data.tags;

import dev.callara.milf.registries.MILFBlockTags;
import dev.callara.milf.registries.MILFBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class MILFBlockTagsProvider extends BlockTagsProvider {
    public MILFBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // The namespace decides where the tag JSON files are written, so it must match the
        // namespace behind the MILFBlockTags keys.
        super(output, lookupProvider, "milf", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The registry suppliers are resolved with get() here, so the blocks must already be
        // registered when data generation runs.
        this.tag(MILFBlockTags.ANVILS)
                .add(
                    MILFBlocks.STONE_ANVIL.get(),
                    MILFBlocks.BRONZE_ANVIL.get()
                );
        // The rod, ingot and base molds also appear in UNFIRED_MOLDS below, so each is both
        // processable by the fire pit and treated as an unfired mold. The full anvil mold is
        // listed only here.
        this.tag(MILFBlockTags.FIRE_PIT_CAN_PROCESS)
            .add(
                MILFBlocks.FIRE_PIT_PLATE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_FULL.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_INGOT.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get(),
                MILFBlocks.UNFIRED_KILN.get(),
                MILFBlocks.UNFIRED_BLOOMERY_BASE.get()
            );
        // Both clay blocks are grouped so that code checking this tag handles them alike.
        this.tag(MILFBlockTags.POTTERY_CLAYS)
            .add(
                MILFBlocks.POTTERY_CLAY.get(),
                MILFBlocks.FIRE_CLAY.get()
            );
        // The half anvil mold is listed here while the full anvil mold is not, so code keyed on
        // this tag treats the two anvil molds differently.
        this.tag(MILFBlockTags.UNFIRED_MOLDS)
            .add(
                MILFBlocks.UNFIRED_CLAY_PLATE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_SHOVEL.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_SWORD.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_HOE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_PICKAXE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_AXE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_HAMMER.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_ROD.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_INGOT.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_BASE.get(),
                MILFBlocks.UNFIRED_CLAY_MOLD_ANVIL_HALF.get()
            );
    }
}
