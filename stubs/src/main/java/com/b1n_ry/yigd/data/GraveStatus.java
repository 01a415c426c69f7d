// Stand-in for YIGD's GraveStatus: whether a grave still waits for its owner.
package com.b1n_ry.yigd.data;

public enum GraveStatus {
    UNCLAIMED,
    CLAIMED
}
