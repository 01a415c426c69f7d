/*
 * Hooks the mod's custom drawing into the client by binding eighteen block entity types and one
 * entity type to renderer factories when the renderer registration event arrives. Each binding
 * pairs a type fetched from the mod's registries with a constructor reference. The game calls that
 * factory later to build the renderer, so nothing is drawn or created here. The file holds no
 * state and needs only that the registries it reads are filled before the event is handled.
 */
package dev.callara.milf.registries.client;

import dev.callara.milf.blocks.anvils.bronze_anvil.BronzeAnvilBlockEntityRenderer;
import dev.callara.milf.blocks.anvils.stone_anvil.StoneAnvilBlockEntityRenderer;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntityRenderer;
import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlockEntityRenderer;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.medium.anvil_molds.fired.AnvilMoldBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.ingot.IngotMoldBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.fired.rod.RodMoldBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.small.fired.ClayMoldBlockEntityRenderer;
import dev.callara.milf.blocks.clay_molds.small.unfired.UnfiredClayPlateBlockEntityRenderer;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntityRenderer;
import dev.callara.milf.blocks.kiln.fired.KilnBlockEntityRenderer;
import dev.callara.milf.blocks.pot_bellows.PotBellowsBlockEntityRenderer;
import dev.callara.milf.blocks.roasting_contraption.RoastingContraptionBlockEntityRenderer;
import dev.callara.milf.blocks.shapeable_blocks.chisel.ChiseledBlockEntityRenderer;
import dev.callara.milf.blocks.shapeable_blocks.clay.MoldedBlockEntityRenderer;
import dev.callara.milf.entities.potsherd.PotsherdProjectileEntityRenderer;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFEntityTypes;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * No instance is ever needed, because the single static method is the whole entry point.
 */
public class MILFEntityRenderers {
    /**
     * There is one call per type, so a block entity or entity type left out of this list gets no
     * renderer from here. Adding a new one means adding a line with its type holder and its
     * renderer constructor.
     */
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        // The get call resolves the deferred holder to the registered type. The ClassName::new
        // reference fits the provider shape because the renderer's constructor takes the context
        // object the game supplies when it builds renderers.
        event.registerBlockEntityRenderer(MILFBlockEntities.CLAY_CRUCIBLE.get(), ClayCrucibleBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.POT_BELLOWS.get(), PotBellowsBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.ROASTING_CONTRAPTION.get(), RoastingContraptionBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.KILN.get(), KilnBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.FIRE_PIT.get(), FirePitBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.BRONZE_ANVIL.get(), BronzeAnvilBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.STONE_ANVIL.get(), StoneAnvilBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.BLOOMERY_BASE.get(), BloomeryBaseBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.CHISELED_BLOCK.get(), ChiseledBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.MOLDED_BLOCK.get(), MoldedBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.UNFIRED_CLAY_PLATE.get(), UnfiredClayPlateBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.FIRE_PIT_PLATE.get(), FirePitPlateBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.CLAY_MOLD.get(), ClayMoldBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.UNFIRED_MOLD_BASE.get(), UnfiredMoldBaseBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.CLAY_MOLD_ANVIL_FULL.get(), AnvilMoldBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.STONE_BASIN.get(), StoneBasinBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.CLAY_MOLD_INGOT.get(), IngotMoldBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(MILFBlockEntities.CLAY_MOLD_ROD.get(), RodMoldBlockEntityRenderer::new);
        // This is the only plain entity binding, so it goes through registerEntityRenderer rather
        // than the block entity variant, but the constructor reference works the same way.
        event.registerEntityRenderer(MILFEntityTypes.POTSHERD.get(), PotsherdProjectileEntityRenderer::new);
    }
}
