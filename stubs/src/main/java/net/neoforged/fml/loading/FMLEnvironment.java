// Stand-in for FML's FMLEnvironment: the side the host runs as (a single-player client).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
