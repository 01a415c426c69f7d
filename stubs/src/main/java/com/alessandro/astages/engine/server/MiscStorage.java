// Stand-in for AStages' MiscStorage: the server's set of every stage name it knows (a run may add names).
package com.alessandro.astages.engine.server;

import java.util.HashSet;
import java.util.Set;

public final class MiscStorage {
    public static final Set<String> ALL_STAGES = new HashSet<>();

    private MiscStorage() {}
}
