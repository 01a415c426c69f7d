/*
 * Looks up the capabilities registered for a fire pit, placed with the fire pit test's helper, and
 * for an axe mold item stack.
 */
package dev.callara.milf.capabilities;

import static dev.callara.milf.blocks.fire_pit.FirePitTest.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.registries.MILFBlocks;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.Test;

/** What a pipe finds: the capabilities the mod's blocks and items register. */
class MILFCapabilitiesTest {
    @Test
    void aFirePitsItemHandlerAndAToolMoldItemsFluidHandlerAnswerALookup() {
        Main.start(Path.of("src/test/resources/testpack"));
        BlockPos pit = new BlockPos(0, 1, 2);
        place(pit, MILFBlocks.FIRE_PIT);
        // The block lookup, with null as the side, must return the very handler the block entity
        // exposes; assertSame checks identity, not equality.
        assertSame(((FirePitBlockEntity) Main.serverLevel.getBlockEntity(pit)).getItemHandler(), Main.serverLevel.getCapability(Capabilities.ItemHandler.BLOCK, pit, null));

        ItemStack mold = new ItemStack(MILFBlocks.CLAY_MOLD_AXE);
        IFluidHandler handler = mold.getCapability(Capabilities.FluidHandler.ITEM);
        // Filling the mold item with 100 of lava in execute mode must report all 100 as accepted.
        assertEquals(100, handler.fill(new FluidStack(Fluids.LAVA, 100), IFluidHandler.FluidAction.EXECUTE));
    }
}
