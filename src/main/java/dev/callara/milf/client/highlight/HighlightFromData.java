/*
 * Each client tick, highlights the block under the crosshair when its block has a highlight color
 * group in the data map. The player's main-hand item must also satisfy the group when it requires
 * one, and the player must hold the group's stage when one is named. Matches go to
 * HighlightRenderer under the data-map source with the group's color. A missed hit, a non-block
 * hit, or a block with no matching group clears only that source.
 */
package dev.callara.milf.client.highlight;

import com.alessandro.astages.api.holder.AClientHolder;
import com.alessandro.astages.api.util.AStagesClientUtils;

import dev.callara.milf.data.HighlightColorGroup;
import dev.callara.milf.registries.MILFDataMaps;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "milf", value = Dist.CLIENT)
public class HighlightFromData {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Returns without clearing, so while a screen is open or no level is loaded the data-map
        // highlight keeps its last target.
        if (minecraft.level == null || minecraft.screen != null) return;
        if (minecraft.player == null) return;
        if (minecraft.hitResult instanceof BlockHitResult blockHitResult) {
            // A BlockHitResult of type MISS carries no real block, so it is handled like no hit.
            if (blockHitResult.getType() != HitResult.Type.MISS) {
                Level level = minecraft.level;
                BlockPos pos = blockHitResult.getBlockPos();
                BlockState blockState = level.getBlockState(pos);
                // The lookup goes through the block's holder, so the group applies per block type,
                // not per state or position.
                HighlightColorGroup highlightColorGroup = blockState.getBlockHolder().getData(MILFDataMaps.HIGHLIGHT_COLOR_GROUPS);
                if (highlightColorGroup != null &&
                    (!highlightColorGroup.requiresItem() || highlightColorGroup.checkItem(minecraft.player.getMainHandItem()))) {
                    // A stage-gated group is applied only when checkStages passes.
                    if (highlightColorGroup.stage().isPresent()) {
                        if (checkStages(highlightColorGroup)) {
                            HighlightRenderer.setTargetBlock(pos, highlightColorGroup.color(), HighlightRenderer.Sources.DATA_MAP.id);
                        } else {
                            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.DATA_MAP.id);
                        }
                    } else {
                        HighlightRenderer.setTargetBlock(pos, highlightColorGroup.color(), HighlightRenderer.Sources.DATA_MAP.id);
                    }
                } else {
                    HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.DATA_MAP.id);
                }
            } else {
                HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.DATA_MAP.id);
            }
        } else {
            HighlightRenderer.clearTargetBlock(HighlightRenderer.Sources.DATA_MAP.id);
        }
    }

    private static boolean checkStages(HighlightColorGroup highlightColorGroup) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return false;
        // Stages are read for the client-side player, and the group passes only when its named
        // stage is among them.
        Set<String> playerStages = AStagesClientUtils.getStages(AClientHolder.player());
        if (highlightColorGroup.stage().isPresent() && playerStages.contains(highlightColorGroup.stage().get())) {
            return true;
        }
        return false;
    }
}
