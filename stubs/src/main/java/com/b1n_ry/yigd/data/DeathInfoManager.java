// Stand-in for YIGD's DeathInfoManager: the graves kept per owner, in the order they were made. A run adds
// graves with addBackup, as YIGD does when a player dies.
package com.b1n_ry.yigd.data;

import com.b1n_ry.yigd.components.GraveComponent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.item.component.ResolvableProfile;

public class DeathInfoManager {
    public static final DeathInfoManager INSTANCE = new DeathInfoManager();
    private final Map<ResolvableProfile, List<GraveComponent>> backups = new HashMap<>();

    public void addBackup(ResolvableProfile profile, GraveComponent grave) {
        backups.computeIfAbsent(profile, p -> new ArrayList<>()).add(grave);
    }

    public List<GraveComponent> getBackupData(ResolvableProfile profile) {
        return backups.getOrDefault(profile, List.of());
    }
}
