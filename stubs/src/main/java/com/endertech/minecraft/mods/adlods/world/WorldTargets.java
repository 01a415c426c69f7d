// Stand-in for the ore-deposit mod's WorldTargets: the deposit targets generated in a level, by position.
// A run fills generated() as the mod's world generation would.
package com.endertech.minecraft.mods.adlods.world;

import com.endertech.minecraft.mods.adlods.target.TargetGenResult;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class WorldTargets {
    private static final Map<ServerLevel, WorldTargets> BY_LEVEL = new WeakHashMap<>();
    private final Map<BlockPos, TargetGenResult> generated = new HashMap<>();

    public static WorldTargets get(ServerLevel level) { return BY_LEVEL.computeIfAbsent(level, l -> new WorldTargets()); }

    public Map<BlockPos, TargetGenResult> generated() { return generated; }
}
