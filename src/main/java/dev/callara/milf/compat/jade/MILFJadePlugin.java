/*
 * Connects the mod's block entities to Jade's progress display. The common registration pairs each
 * block entity class with a provider that gathers its progress data. Most classes get the
 * single-slot provider, and the two with several slots get the multislot provider. The client
 * registration adds the matching providers that turn that data into progress bars, so both
 * registrations are needed for the bars to show.
 */
package dev.callara.milf.compat.jade;

import dev.callara.milf.blocks.UnfiredBlockEntity;
import dev.callara.milf.blocks.basin.StoneBasinBlockEntity;
import dev.callara.milf.blocks.bloomery.fired.BloomeryBaseBlockEntity;
import dev.callara.milf.blocks.clay_crucible.ClayCrucibleBlockEntity;
import dev.callara.milf.blocks.clay_molds.AbstractCastableMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.AbstractMultislotCastableMoldBlockEntity;
import dev.callara.milf.blocks.clay_molds.medium.mold_base.unfired.UnfiredMoldBaseBlockEntity;
import dev.callara.milf.blocks.clay_molds.small.fire_pit.FirePitPlateBlockEntity;
import dev.callara.milf.blocks.fire_pit.FirePitBlockEntity;
import dev.callara.milf.blocks.kiln.fired.KilnBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public class MILFJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        // Abstract base classes such as the castable mold are registered once so that their
        // concrete subclasses share one provider. The eight entries from here on all use the
        // single-slot provider.
        registration.registerProgress(new ProgressComponentProvider.Progress(), ClayCrucibleBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), KilnBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), FirePitBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), BloomeryBaseBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), AbstractCastableMoldBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), UnfiredBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), UnfiredMoldBaseBlockEntity.class);
        registration.registerProgress(new ProgressComponentProvider.Progress(), StoneBasinBlockEntity.class);
        // These two entities report several progress values, so they use the multislot provider,
        // which adds one bar for each slot that has progress.
        registration.registerProgress(new MultislotProgressComponentProvider.Progress(), AbstractMultislotCastableMoldBlockEntity.class);
        registration.registerProgress(new MultislotProgressComponentProvider.Progress(), FirePitPlateBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // One instance of each provider kind serves the client side for every class registered in
        // the common method.
        registration.registerProgressClient(new ProgressComponentProvider.Progress());
        registration.registerProgressClient(new MultislotProgressComponentProvider.Progress());
    }
}
