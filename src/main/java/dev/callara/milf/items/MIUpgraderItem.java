/*
 * Item that upgrades the clicked block in place, using the MI_UPGRADER recipe whose input matches
 * that block. If the player holds every upgrade material, the block is swapped for the recipe's
 * output block. On the server, the old block entity's saved data is carried into the new one,
 * either through MachineBlockEntity.load or through the generic loader in
 * setBlockAndTransferBEData. A particle frame and a sound mark success, and shortfalls are sent as
 * staggered notifications.
 */
package dev.callara.milf.items;

import aztech.modern_industrialization.machines.MachineBlockEntity;

import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipe;
import dev.callara.milf.recipes.mi_upgrader.MIUpgraderRecipeInput;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.registries.MILFSounds;
import dev.callara.milf.util.CommonUtil;
import dev.callara.milf.util.NotificationUtil;
import dev.callara.milf.util.RecipeUtil;
import dev.callara.milf.util.ServerScheduler;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MIUpgraderItem extends Item {

    public MIUpgraderItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {

        Level level = context.getLevel();

        BlockPos blockPos = context.getClickedPos();
        BlockState blockState = level.getBlockState(blockPos);

        // The block is wrapped as an item stack because the recipe input takes one.
        MIUpgraderRecipeInput miUpgraderRecipeInput =
                new MIUpgraderRecipeInput(new ItemStack(blockState.getBlock()));

        Optional<RecipeHolder<MIUpgraderRecipe>> recipeHolder = RecipeUtil.getValidRecipe(
                context.getLevel(), MILFRecipeTypes.MI_UPGRADER, miUpgraderRecipeInput);

        // A recipe match alone is not enough: the materials come from a player, so a use without a
        // player passes.
        if (!recipeHolder.isEmpty() && context.getPlayer() != null) {

            RecipeHolder<MIUpgraderRecipe> recipe = recipeHolder.get();

            ItemStack outputBlockItemsStack = recipe.value().outputBlock();

            if (outputBlockItemsStack.getItem() instanceof BlockItem blockItem) {

                // Each sized ingredient becomes the first stack from its getItems, and that stack
                // carries the required count.
                CommonUtil.ItemsCheckResult checkResult =
                        CommonUtil.checkAndRemoveItems(context.getPlayer(),
                                recipe.value().upgradeMaterials().stream()
                                        .map(sizedIngredient -> sizedIngredient.getItems()[0])
                                        .toList(),
                                false);

                if (checkResult.isEnough()) {

                    BlockState newBlockState = blockItem.getBlock().defaultBlockState();

                    // The client only places the new block so the change shows at once; the server
                    // does the swap again with the block entity data carried over.
                    if (level.isClientSide) {
                        level.setBlockAndUpdate(blockPos, newBlockState);
                    } else {
                        BlockEntity blockEntity = level.getBlockEntity(blockPos);

                        // will only run on server
                        if (blockEntity instanceof MachineBlockEntity machineBlockEntity) {
                            // The data is saved before the block entity is removed and the block
                            // replaced, because afterwards only the new block entity is left at
                            // this position.
                            CompoundTag machineData =
                                    machineBlockEntity.saveWithoutMetadata(level.registryAccess());

                            level.removeBlockEntity(blockPos);

                            level.setBlockAndUpdate(blockPos, newBlockState);

                            BlockEntity newBlockEntity = level.getBlockEntity(blockPos);
                            if (newBlockEntity instanceof MachineBlockEntity newMachineBlockEntity) {
                                // If the output block has no MachineBlockEntity, the saved data
                                // cannot be restored, and FAIL is returned after the block has
                                // already changed.
                                newMachineBlockEntity.load(machineData, level.registryAccess(),
                                        true);
                            } else {
                                return InteractionResult.FAIL;
                            }
                        } else if (blockEntity != null) {
                            if (!setBlockAndTransferBEData(blockEntity, level, blockPos,
                                    newBlockState)) {
                                return InteractionResult.FAIL;
                            }
                        } else {
                            level.setBlockAndUpdate(blockPos, newBlockState);
                        }
                    }

                    if (level instanceof ServerLevel serverLevel) {
                        CommonUtil.particleFrame(ParticleTypes.INSTANT_EFFECT,
                                new Vec3(blockPos.getX(), blockPos.getY(), blockPos.getZ()),
                                new Vec3(1, 1, 1), serverLevel);

                        serverLevel.playSound(null, blockPos.above(), MILFSounds.MI_UPGRADER,
                                SoundSource.BLOCKS, 1, 1);
                    }

                    return InteractionResult.sidedSuccess(level.isClientSide);

                } else {
                    if (context.getPlayer() instanceof ServerPlayer serverPlayer) {
                        int delay = 0;
                        // Notifications are spaced 5 ticks apart, so missing items appear one
                        // after another at ticks 0, 5, 10 and so on.
                        for (ItemStack missingItem : checkResult.missingItems()) {
                            ServerScheduler.scheduleTask(delay,
                                    () -> NotificationUtil.sendNotification(serverPlayer,
                                            Component.translatable("milf.mi_upgrader.missing_item",
                                                    missingItem.getItem().getDescription(),
                                                    missingItem.getCount()),
                                            60));

                            delay += 5;
                        }
                    }
                }

                return InteractionResult.FAIL;
            }

            // Reached when the recipe's output is not a block item, so there is nothing to place.
            return InteractionResult.PASS;
        }

        return InteractionResult.PASS;
    }

    /**
     * Moves block entity data across a block swap for any block entity type. It saves the old
     * entity's tag, removes the entity, places newBlockState and loads the tag into whatever block
     * entity the new state creates, then marks that entity changed so the data is saved with the
     * chunk. It returns false when the new state has no block entity, which leaves the block
     * swapped and the data dropped.
     */
    private <T extends BlockEntity> boolean setBlockAndTransferBEData(T blockEntity, Level level,
            BlockPos blockPos, BlockState newBlockState) {
        CompoundTag blockEntityData = blockEntity.saveWithoutMetadata(level.registryAccess());

        level.removeBlockEntity(blockPos);

        level.setBlockAndUpdate(blockPos, newBlockState);

        BlockEntity newBlockEntity = level.getBlockEntity(blockPos);
        if (newBlockEntity == null) {
            return false;
        }
        newBlockEntity.loadWithComponents(blockEntityData, level.registryAccess());
        newBlockEntity.setChanged();
        return true;
    }
}
