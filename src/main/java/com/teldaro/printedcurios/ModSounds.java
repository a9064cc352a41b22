/*
 * Registers the mod's sound events through one deferred register in the "printedcurios" namespace.
 * Each public holder is created by the private helper when the class loads, but it only resolves
 * to a SoundEvent once SOUNDS has been attached to the mod event bus, which PrintedCuriosMod's
 * constructor does.
 */
package com.teldaro.printedcurios;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * The namespace is written as a literal here and equals PrintedCuriosMod.MODID; the helper
     * below repeats the same literal for each sound's location.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "printedcurios");

    public static final DeferredHolder<SoundEvent, SoundEvent> TOUGHER_TIMES_PROC =
            register("tougher_times_proc");
    public static final DeferredHolder<SoundEvent, SoundEvent> TESLA_COIL_ZAP =
            register("tesla_coil_zap");
    public static final DeferredHolder<SoundEvent, SoundEvent> CROWBAR_PROC =
            register("crowbar_proc");
    public static final DeferredHolder<SoundEvent, SoundEvent> DIOS_BEST_FRIEND_REVIVE =
            register("dios_best_friend_revive");
    public static final DeferredHolder<SoundEvent, SoundEvent> HOPOO_FEATHER_JUMP =
            register("hopoo_feather_jump");
    public static final DeferredHolder<SoundEvent, SoundEvent> BUSTLING_FUNGUS_ACTIVATE =
            register("bustling_fungus_activate");
    public static final DeferredHolder<SoundEvent, SoundEvent> GASOLINE_IGNITE =
            register("gasoline_ignite");
    public static final DeferredHolder<SoundEvent, SoundEvent> GENESIS_LOOP_CHARGE =
            register("genesis_loop_charge");
    public static final DeferredHolder<SoundEvent, SoundEvent> GENESIS_LOOP_EXPLODE =
            register("genesis_loop_explode");

    /**
     * The same string serves as registry name and location path, so "crowbar_proc" becomes
     * printedcurios:crowbar_proc. A variable-range event's audible distance depends on the volume
     * it is played at rather than a fixed range.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("printedcurios", name)));
    }
}
