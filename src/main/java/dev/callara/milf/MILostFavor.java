/*
 * Builds the mod at load time: the constructor hands the mod's event bus to eleven registry
 * holders, then adds up to five listeners for network payloads, data maps, dynamic registries and,
 * on the client alone, entity renderers. locate is the shared helper that turns a path into an
 * identifier in the mod's namespace.
 */
package dev.callara.milf;

import dev.callara.milf.networking.MILFC2SPackets;
import dev.callara.milf.networking.MILFS2CPackets;
import dev.callara.milf.registries.MILFAttachmentTypes;
import dev.callara.milf.registries.MILFBlockEntities;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFDataComponents;
import dev.callara.milf.registries.MILFDataMaps;
import dev.callara.milf.registries.MILFEntityTypes;
import dev.callara.milf.registries.MILFFeatures;
import dev.callara.milf.registries.MILFFluids;
import dev.callara.milf.registries.MILFItems;
import dev.callara.milf.registries.MILFRecipeSerializers;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.registries.MILFRegistries;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.registries.client.MILFEntityRenderers;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * The mod's entry point: the loader constructs it with the mod's own event bus, and it hooks every
 * register and mod-bus listener onto that bus before the registration events fire.
 */
@Mod(MILostFavor.MOD_ID)
public class MILostFavor {
    /**
     * The namespace of every identifier made through locate, and the id the loader knows the mod
     * by.
     */
    public static final String MOD_ID = "milf";

    public MILostFavor(IEventBus modBus, ModContainer container) {
        MILFBlocks.register(modBus);
        MILFItems.register(modBus);
        MILFBlockEntities.register(modBus);
        MILFEntityTypes.register(modBus);
        MILFDataComponents.register(modBus);
        MILFRecipeTypes.register(modBus);
        MILFSounds.register(modBus);
        MILFAttachmentTypes.register(modBus);
        MILFRecipeSerializers.register(modBus);
        MILFFeatures.register(modBus);
        MILFFluids.register(modBus);

        modBus.addListener(MILFC2SPackets::register);
        modBus.addListener(MILFS2CPackets::register);
        modBus.addListener(MILFDataMaps::register);
        modBus.addListener(MILFRegistries::registerDynamicRegistries);
        // The renderer listener is added only on the physical client, since entity renderers exist
        // only there; a dedicated server never registers it.
        if (FMLEnvironment.dist.isClient()) {
            modBus.addListener(MILFEntityRenderers::register);
        }
    }

    /**
     * Example: locate("stone_basin") gives the identifier milf:stone_basin.
     */
    public static ResourceLocation locate(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
