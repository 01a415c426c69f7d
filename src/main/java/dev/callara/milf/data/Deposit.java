/*
 * Ore deposit definition stored as entries of the MILFRegistryKeys.DEPOSITS registry, decoded from
 * data through CODEC and sent over the network through STREAM_CODEC. The static helpers read that
 * same registry from a RegistryAccess, so they require it to be present, since registryOrThrow
 * throws when it is missing.
 */
package dev.callara.milf.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.callara.milf.registries.MILFRegistryKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

public record Deposit(
        String name,
        int color,
        Item oreItem,
        int oreTier,
        Optional<String> stageName
) {

    /**
     * Color is a string parsed by Integer.decode, so "#FF8800", "0xFF8800" and decimal all load
     * and anything else is an error result;
     * encoding writes only the low 24 bits as "#RRGGBB", e.g. 0x12FF8800 becomes "#FF8800". The
     * data key display_item fills oreItem.
     */
    public static final Codec<Deposit> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("name").forGetter(Deposit::name),
            Codec.STRING.comapFlatMap(s -> {
                try {
                    return DataResult.success(Integer.decode(s));
                } catch (NumberFormatException e) {
                    return DataResult.error(() -> "Not a color: " + s);
                }
            }, i -> String.format("#%06X", i & 0xFFFFFF)).fieldOf("color").forGetter(Deposit::color),
            BuiltInRegistries.ITEM.byNameCodec().fieldOf("display_item").forGetter(Deposit::oreItem),
            Codec.INT.fieldOf("ore_tier").forGetter(Deposit::oreTier),
            Codec.STRING.optionalFieldOf("stage_name").forGetter(Deposit::stageName)
    ).apply(instance, Deposit::new));

    /**
     * Fields are written and read in constructor order, and color travels as a full int, so the
     * top byte that the data form drops survives here.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Deposit> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            Deposit::name,
            ByteBufCodecs.INT,
            Deposit::color,
            ByteBufCodecs.registry(Registries.ITEM),
            Deposit::oreItem,
            ByteBufCodecs.VAR_INT,
            Deposit::oreTier,
            ByteBufCodecs.optional(ByteBufCodecs.STRING_UTF8),
            Deposit::stageName,
            Deposit::new
    );

    public String[] getDepositNames() {
        return new String[]{name, name + "_vertical"};
    }

    /**
     * Only deposits with a stage name are mapped; if two deposits share a stage name, the one
     * iterated last replaces the earlier one.
     */
    public static HashMap<String,Deposit> getStageToDepositMap(RegistryAccess registryAccess) {
        HashMap<String,Deposit> map = new HashMap<>();
        Registry<Deposit> deposits = registryAccess.registryOrThrow(MILFRegistryKeys.DEPOSITS);
        deposits.forEach(deposit -> {
            deposit.stageName.ifPresent(s -> {
                map.put(s, deposit);
            });
        });

        return map;
    }

    /**
     * Record equality is used for the set, so deposits with identical components count only once.
     */
    public static HashSet<Deposit> getAllDeposits(RegistryAccess registryAccess) {
        Registry<Deposit> depositRegistry = registryAccess.registryOrThrow(MILFRegistryKeys.DEPOSITS);
        HashSet<Deposit> deposits = new HashSet<>();

        depositRegistry.forEach(deposits::add);

        return deposits;
    }
}
