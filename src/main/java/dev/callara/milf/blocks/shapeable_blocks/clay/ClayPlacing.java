/*
 * Handles a player using a clay ball from the placeable-clay tag on a block, but only after the
 * clicked block's own interaction has had its turn. A world-placement recipe fed four copies of
 * the held item names the block item the clay becomes. On the clicked face of a full-collision
 * block the clay places a new molded block. On a partly chipped molded block that already holds
 * that same block, it fills four top layers back in. On success the server shrinks the stack by
 * one, and the event is cancelled with a sided success so vanilla handling stops.
 */
package dev.callara.milf.blocks.shapeable_blocks.clay;

import dev.callara.milf.recipes.MultiRecipeInput;
import dev.callara.milf.recipes.world.WorldPlacementRecipe;
import dev.callara.milf.registries.MILFBlocks;
import dev.callara.milf.registries.MILFItemTags;
import dev.callara.milf.registries.MILFRecipeTypes;
import dev.callara.milf.util.RecipeUtil;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

@EventBusSubscriber(modid = "milf")
public class ClayPlacing {

    @SubscribeEvent
    public static void onClayRightClick(UseItemOnBlockEvent event) {
        // Using the ITEM_AFTER_BLOCK phase lets the clicked block's own use logic run first, so
        // this handler only sees clicks that the block did not consume.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK) return;

        ItemStack itemStack = event.getItemStack();
        if (itemStack.is(MILFItemTags.PLACEABLE_CLAY_BALLS)) {
            Level level = event.getLevel();
            BlockPos pos = event.getPos();
            Direction face = event.getFace();
            // Without a face there is no neighbouring position to place into.
            if (face == null) return;

            BlockPos targetPos = pos.relative(face);
            // This check runs before both branches, so even the restore branch, which edits pos
            // and not targetPos, needs the space in front of the clicked face to be replaceable.
            if (!level.getBlockState(targetPos).canBeReplaced()) return;

            BlockState blockState = level.getBlockState(pos);

            // The four recipe slots all hold the same one-item copy, so the recipe sees four
            // identical items whatever the real stack count is.
            ItemStack clayBall = itemStack.copyWithCount(1);
            MultiRecipeInput recipeInput = new MultiRecipeInput(List.of(clayBall, clayBall, clayBall, clayBall));
            Optional<RecipeHolder<WorldPlacementRecipe>> recipe = RecipeUtil.getValidRecipe(level, MILFRecipeTypes.WORLD_PLACEMENT, recipeInput);
            if (!recipe.isPresent())
                return;

            ItemStack outputStack = (recipe.get().value()).assemble(recipeInput, level.registryAccess());
            // Results that are not block items are ignored, because the block is needed for both
            // the molded entity input and the restore comparison.
            if (!(outputStack.getItem() instanceof BlockItem outputBlockItem)) return;

            // 1. Full Block Face: Place Molded Block
            if (blockState.isCollisionShapeFullBlock(level, pos)) {
                if (!level.isClientSide()) {
                    // A fresh molded block starts with 12 top layers chipped. UPDATE_ALL updates
                    // neighbours and sends the change to clients. The block entity is looked up
                    // only after setBlock has created it.
                    level.setBlock(targetPos, MILFBlocks.MOLDED_BLOCK.get().defaultBlockState().setValue(MoldedBlock.TOP_LAYERS_CHIPPED, 12), Block.UPDATE_ALL);

                    if (level.getBlockEntity(targetPos) instanceof MoldedBlockEntity moldedBlockEntity) {
                        moldedBlockEntity.setCurrentInputBlockItem(outputStack);
                    }

                    level.playSound(null, pos, SoundEvents.MUD_STEP, SoundSource.BLOCKS, 1f, 1f);
                }
            }
            // 2. Partial Molded Block: Restore Face
            else if (!blockState.is(MILFBlocks.MOLDED_BLOCK) || blockState.getValue(MoldedBlock.TOP_LAYERS_CHIPPED) < 4
                    || !(level.getBlockEntity(pos) instanceof MoldedBlockEntity moldedBlockEntity)
                    || !moldedBlockEntity.getCurrentInputBlockState().is(outputBlockItem.getBlock())) {
                return;
            } else {
                if (!level.isClientSide()) {
                    int topLayersChipped = blockState.getValue(MoldedBlock.TOP_LAYERS_CHIPPED);
                    // With top at 4 and sides at 0, adding four layers makes the shape whole, so
                    // the plain output block replaces it. Otherwise, for example, 12 drops to 8
                    // and the entity recomputes its output.
                    if (topLayersChipped == 4 && blockState.getValue(MoldedBlock.SIDE_LAYERS_CHIPPED) == 0) {
                        level.setBlock(pos, outputBlockItem.getBlock().defaultBlockState(), Block.UPDATE_ALL);
                    } else {
                        level.setBlock(pos, blockState.setValue(MoldedBlock.TOP_LAYERS_CHIPPED, topLayersChipped - 4), Block.UPDATE_ALL);
                        moldedBlockEntity.updateOutput();
                    }
                    level.playSound(null, pos, SoundEvents.MUD_STEP, SoundSource.BLOCKS, 1f, 1f);
                }
            }
            // The client takes no action here but still reports success, so the arm swings while
            // the server does the real work.
            if (!level.isClientSide()) itemStack.shrink(1);
            event.cancelWithResult(ItemInteractionResult.sidedSuccess(level.isClientSide));
        }
    }
}
