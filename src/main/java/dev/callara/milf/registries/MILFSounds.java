/*
 * Creates the mod's sound events and queues each one in a deferred register that attaches to the
 * event bus. Fields are built during static initialisation, so every sound is queued before the
 * bus registration runs.
 */
package dev.callara.milf.registries;

import dev.callara.milf.MILostFavor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MILFSounds
{
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "milf");
    public static final SoundEvent TICK = register("tick");
    public static final SoundEvent MI_UPGRADER = register("mi_upgrader");

    public static final SoundEvent WHISPER = register("whisper");
    public static final SoundEvent STATIC = register("static");

    private static SoundEvent register(String name)
    {
        // A variable-range event has a hearing distance that grows with the volume it is played
        // at.
        var event = SoundEvent.createVariableRangeEvent(MILostFavor.locate(name));
        // Same instance as the returned field, so code can play the constant directly.
        SOUND_EVENTS.register(name, () -> event);
        return event;
    }

    public static void register(IEventBus eventBus)
    {
        SOUND_EVENTS.register(eventBus);
    }

}
