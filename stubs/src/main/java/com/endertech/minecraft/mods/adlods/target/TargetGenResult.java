// Stand-in for the ore-deposit mod's TargetGenResult: what was generated at a target, named by its deposit kind.
package com.endertech.minecraft.mods.adlods.target;

public class TargetGenResult {
    public final String name;

    public TargetGenResult(String name) { this.name = name; }
}
