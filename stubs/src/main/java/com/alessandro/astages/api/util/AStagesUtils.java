// Stand-in for AStages' AStagesUtils: the server's stage queries. Stages are kept per holder id; a run grants them
// with addStage. The local player shares its UUID with its server player, so the client sees the same stages.
package com.alessandro.astages.api.util;

import com.alessandro.astages.api.holder.AHolder;
import com.alessandro.astages.engine.server.MiscStorage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AStagesUtils {
    static final Map<UUID, Set<String>> STAGES = new HashMap<>();

    private AStagesUtils() {}

    public static boolean hasStage(AHolder holder, String stage) { return STAGES.getOrDefault(holder.id(), Set.of()).contains(stage); }

    /** Grants the stage; it also becomes one of the known stages. */
    public static void addStage(AHolder holder, String stage) {
        STAGES.computeIfAbsent(holder.id(), id -> new HashSet<>()).add(stage);
        MiscStorage.ALL_STAGES.add(stage);
    }
}
