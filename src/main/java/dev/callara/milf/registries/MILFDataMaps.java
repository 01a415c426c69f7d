/*
 * Declares a block data map that pairs blocks with highlight color groups, read from data packs
 * and sent to clients; register adds it when NeoForge fires its data map type registration event.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;
import dev.callara.milf.data.HighlightColorGroup;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

public class MILFDataMaps {

    /**
     * One codec serves both disk and network, and false makes syncing optional, so clients without
     * this map can still connect.
     */
    public static final DataMapType<Block, HighlightColorGroup> HIGHLIGHT_COLOR_GROUPS = DataMapType
        .builder(
            MILostFavor.locate("highlight_color_groups"),
            Registries.BLOCK,
            HighlightColorGroup.CODEC
        )
        .synced(HighlightColorGroup.CODEC, false)
        .build();

    public static void register(RegisterDataMapTypesEvent event) {
        event.register(
            HIGHLIGHT_COLOR_GROUPS
        );
    }
}
