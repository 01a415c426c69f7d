// Stand-in for AStages' AStagesClientUtils: the stages the client knows its player has.
package com.alessandro.astages.api.util;

import com.alessandro.astages.api.holder.AClientHolder;
import java.util.Set;

public final class AStagesClientUtils {
    private AStagesClientUtils() {}

    public static Set<String> getStages(AClientHolder holder) { return Set.copyOf(AStagesUtils.STAGES.getOrDefault(holder.id(), Set.of())); }
}
