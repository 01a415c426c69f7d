// Stand-in for Jade's IWailaCommonRegistration: server-side progress providers, each for a block-entity class and its subclasses.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import snownee.jade.api.view.IServerExtensionProvider;

public interface IWailaCommonRegistration {
    void registerProgress(IServerExtensionProvider<CompoundTag> provider, Class<? extends BlockEntity> target);
}
