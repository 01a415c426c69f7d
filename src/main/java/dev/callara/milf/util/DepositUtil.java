/*
 * Collects, for each Deposit, the positions of generated world targets within range of a point. It
 * does this by mapping every deposit name to its Deposit and matching each generated target's name
 * against that map.
 */
package dev.callara.milf.util;

import com.endertech.minecraft.mods.adlods.target.TargetGenResult;
import com.endertech.minecraft.mods.adlods.world.WorldTargets;

import dev.callara.milf.data.Deposit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class DepositUtil {
    /**
     * Every given deposit gets an entry, left empty if nothing matches. When two deposits share a
     * name, the later one in the array wins. closerThan uses strict distance, so with range 10 a
     * target exactly 10 blocks away is excluded.
     */
    public static HashMap<Deposit, ArrayList<BlockPos>> getAllDepositsInRange(Deposit[] deposits, BlockPos startPos, ServerLevel level, int range) {
        var depositToPosArrayMap = new HashMap<Deposit, ArrayList<BlockPos>>();
        Map<String, Deposit> nameToDepositMap = new HashMap<>();

        for (Deposit deposit : deposits) {
            for(String depositName : deposit.getDepositNames()) {
                nameToDepositMap.put(depositName, deposit);
            }

            depositToPosArrayMap.put(deposit, new ArrayList<>());
        }

        var worldTargets = WorldTargets.get(level);
        // Maps each generated target's position to its generation result, whose name is the key
        // matched against deposit names.
        Map<BlockPos, TargetGenResult> genResultMap = worldTargets.generated();
        genResultMap.entrySet().stream()
                .filter(entry -> nameToDepositMap.containsKey(entry.getValue().name) && entry.getKey().closerThan(startPos, range))
                .forEach(entry -> depositToPosArrayMap.get(nameToDepositMap.get(entry.getValue().name)).add(entry.getKey()));

        return depositToPosArrayMap;
    }
}
