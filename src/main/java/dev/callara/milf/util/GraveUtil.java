/*
 * Looks up a player's graves in the yigd backup death data and keeps only those marked UNCLAIMED.
 * It also turns them into network Grave records and claims a grave by restoring it to the player.
 * Every lookup rebuilds its list from DeathInfoManager for the player's profile, so results
 * reflect status changes made by retrieveGrave right away.
 */
package dev.callara.milf.util;

import com.b1n_ry.yigd.components.GraveComponent;
import com.b1n_ry.yigd.data.DeathInfoManager;
import com.b1n_ry.yigd.data.GraveStatus;

import dev.callara.milf.networking.data.Grave;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;

public class GraveUtil {
    /**
     * Returns the last unclaimed grave in backup-data order, or null when the player has none.
     */
    public static GraveComponent getLastGrave(Player player) {
        var resolvableProfile = new ResolvableProfile(player.getGameProfile());
        ArrayList<GraveComponent> graves = new ArrayList<>(DeathInfoManager.INSTANCE.getBackupData(resolvableProfile));
        graves.removeIf(graveComponent -> graveComponent.getStatus() != GraveStatus.UNCLAIMED);
        return graves.isEmpty() ? null : graves.getLast();
    }

    /**
     * Converts each unclaimed grave into a Grave holding its position, dimension key and creation
     * time.
     */
    public static List<Grave> getGravesFromServer(ServerPlayer player) {
        var graveComponents = getAllGraves(player);
        var graves = new ArrayList<Grave>();
        for(GraveComponent graveComponent : graveComponents) {
            graves.add(new Grave(graveComponent.getPos(), graveComponent.getWorldRegistryKey(), graveComponent.getCreationTime().getTime()));
        }
        return graves;
    }

    /**
     * Distance is measured strictly from the block under the player's feet.
     */
    public static List<GraveComponent> getGravesInRange(Player player, int range) {
        var resolvableProfile = new ResolvableProfile(player.getGameProfile());
        ArrayList<GraveComponent> graves = new ArrayList<>(DeathInfoManager.INSTANCE.getBackupData(resolvableProfile));
        return graves.stream()
                .filter(graveComponent -> graveComponent.getStatus() == GraveStatus.UNCLAIMED && graveComponent.getPos().closerThan(player.getOnPos(), range))
                .toList();
    }

    public static List<GraveComponent> getAllGraves(Player player) {
        var resolvableProfile = new ResolvableProfile(player.getGameProfile());
        ArrayList<GraveComponent> graves = new ArrayList<>(DeathInfoManager.INSTANCE.getBackupData(resolvableProfile));
        return graves.stream()
                .filter(graveComponent -> graveComponent.getStatus() == GraveStatus.UNCLAIMED)
                .toList();
    }

    /**
     * Never returns a grave of another status; it returns null only when no unclaimed grave exists
     * at all.
     */
    public static GraveComponent getGraveFromPos(Player player, BlockPos pos) {
        var resolvableProfile = new ResolvableProfile(player.getGameProfile());
        ArrayList<GraveComponent> graves = new ArrayList<>(DeathInfoManager.INSTANCE.getBackupData(resolvableProfile));
        graves.removeIf(graveComponent -> graveComponent.getStatus() != GraveStatus.UNCLAIMED);
        // Falls back to the most recent unclaimed grave when none lies at the given position
        return graves.isEmpty() ? null : graves.stream().filter(graveComponent -> graveComponent.getPos().equals(pos)).findFirst().orElse(getLastGrave(player));
    }

    public static boolean isGraveInRange(GraveComponent grave, Player player, int range) {
        return grave.getPos().closerThan(player.getOnPos(), range);
    }

    public static boolean isGraveInSameDimension(GraveComponent grave, Level level) {
        return grave.getWorldRegistryKey() == level.dimension();
    }

    /**
     * Marking the grave CLAIMED after applying it means every lookup in this class skips it
     * afterwards.
     */
    public static void retrieveGrave(GraveComponent grave, ServerPlayer player, ServerLevel level) {
        grave.applyToPlayer(player, level, player.position(), false);
        grave.setStatus(GraveStatus.CLAIMED);
        grave.removeGraveBlock();
    }
}
