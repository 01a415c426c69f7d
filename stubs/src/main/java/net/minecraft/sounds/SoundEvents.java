// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under minecraft ids.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers each sound under minecraft:<name>, with the constant's underscore name as the id, e.g.
 * minecraft:stone_break. The game's ids for these sounds are dotted, such as
 * minecraft:block.stone.break, so a lookup by the game's id finds nothing in this stub's registry.
 */
public class SoundEvents {
    public static final SoundEvent TURTLE_AMBIENT_LAND = register("turtle_ambient_land");
    public static final SoundEvent STONE_BREAK = register("stone_break");
    public static final SoundEvent FLINTANDSTEEL_USE = register("flintandsteel_use");
    public static final SoundEvent WOOD_HIT = register("wood_hit");
    public static final SoundEvent MUD_STEP = register("mud_step");
    public static final SoundEvent MUDDY_MANGROVE_ROOTS_HIT = register("muddy_mangrove_roots_hit");
    public static final SoundEvent IRON_GOLEM_STEP = register("iron_golem_step");
    public static final SoundEvent FURNACE_FIRE_CRACKLE = register("furnace_fire_crackle");
    public static final SoundEvent DECORATED_POT_SHATTER = register("decorated_pot_shatter");
    public static final SoundEvent ZOMBIE_ATTACK_IRON_DOOR = register("zombie_attack_iron_door");
    public static final SoundEvent WOOD_PLACE = register("wood_place");
    public static final SoundEvent VEX_AMBIENT = register("vex_ambient");
    public static final SoundEvent UI_TOAST_OUT = register("ui_toast_out");
    public static final SoundEvent UI_TOAST_IN = register("ui_toast_in");
    public static final SoundEvent STONE_HIT = register("stone_hit");
    public static final SoundEvent SNIFFER_SNIFFING = register("sniffer_sniffing");
    public static final SoundEvent SHULKER_HURT_CLOSED = register("shulker_hurt_closed");
    public static final SoundEvent MUD_PLACE = register("mud_place");
    public static final SoundEvent ITEM_PICKUP = register("item_pickup");
    public static final SoundEvent IRON_TRAPDOOR_OPEN = register("iron_trapdoor_open");
    public static final SoundEvent GOAT_SCREAMING_AMBIENT = register("goat_screaming_ambient");
    public static final SoundEvent FIRE_AMBIENT = register("fire_ambient");
    public static final SoundEvent COPPER_TRAPDOOR_OPEN = register("copper_trapdoor_open");
    public static final SoundEvent COPPER_TRAPDOOR_CLOSE = register("copper_trapdoor_close");
    public static final SoundEvent BUNDLE_REMOVE_ONE = register("bundle_remove_one");
    public static final SoundEvent BUNDLE_INSERT = register("bundle_insert");
    public static final SoundEvent BUNDLE_DROP_CONTENTS = register("bundle_drop_contents");
    public static final SoundEvent ANVIL_HIT = register("anvil_hit");
    public static final SoundEvent STONE_PLACE = register("stone_place");
    public static final SoundEvent STONE_STEP = register("stone_step");
    public static final SoundEvent STONE_FALL = register("stone_fall");
    public static final SoundEvent WOOD_BREAK = register("wood_break");
    public static final SoundEvent WOOD_STEP = register("wood_step");
    public static final SoundEvent WOOD_FALL = register("wood_fall");
    public static final SoundEvent MUD_BREAK = register("mud_break");
    public static final SoundEvent MUD_HIT = register("mud_hit");
    public static final SoundEvent MUD_FALL = register("mud_fall");
    public static final SoundEvent BUCKET_EMPTY = register("bucket_empty");
    public static final SoundEvent BUCKET_FILL = register("bucket_fill");

    private static SoundEvent register(String name) { return Registry.register(BuiltInRegistries.SOUND_EVENT, name, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name))); }
}
